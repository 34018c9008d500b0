/*
 * Holds one class's id and name as text plus the list of its teams. The setters store what they
 * are given without checks, and the getters return it unchanged.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import java.util.ArrayList;

/**
 * One class of the feed, with the teams that play in it.
 */
public class Event_classesDataRecords {
    int state;
    String class_id;
    String classname;
    /**
     * The setter keeps the list it is given, not a copy, so adding or removing teams through
     * either reference changes what the getter returns.
     */
    ArrayList<TeamDataRecords> teamDataRecordses;

    public void setState(int state) {
        this.state = state;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public ArrayList<TeamDataRecords> getTeamDataRecordses() {
        return teamDataRecordses;
    }

    public void setTeamDataRecordses(ArrayList<TeamDataRecords> teamDataRecordses) {
        this.teamDataRecordses = teamDataRecordses;
    }
}
