/*
 * Holds a granted value and a message, both as strings rather than a boolean, with plain
 * accessors; both are null until set.
 */
package com.ralbedor.katrineholm.Model;

public class LoginDataRecords {
    String granted;
    String msg;

    public String getGranted() {
        return granted;
    }

    public void setGranted(String granted) {
        this.granted = granted;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
