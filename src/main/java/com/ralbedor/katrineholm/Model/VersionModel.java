/*
 * Holds the currversion, action and newversion strings of a version check; currversion matches the
 * form key that RequestApi.getversion sends. All three are text, so any version comparison is by
 * string unless the caller parses them.
 */
package com.ralbedor.katrineholm.Model;

public class VersionModel {
    String currversion;
    String action;
    String newversion;


    public String getCurrversion() {
        return currversion;
    }

    public void setCurrversion(String currversion) {
        this.currversion = currversion;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getNewversion() {
        return newversion;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }
}
