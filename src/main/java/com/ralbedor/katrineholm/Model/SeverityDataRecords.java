/*
 * Holds a devrecid and a message string with plain accessors and no checks; both are null until
 * set.
 */
package com.ralbedor.katrineholm.Model;

public class SeverityDataRecords {
    String devrecid;
    String message;

    public String getDevrecid() {
        return devrecid;
    }

    public void setDevrecid(String devrecid) {
        this.devrecid = devrecid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
