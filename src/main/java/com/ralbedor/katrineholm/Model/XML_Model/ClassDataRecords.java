/*
 * Holds the list of Event_classesDataRecords for one class entry.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClassDataRecords {
    /**
     * class is a Java keyword and cannot name a field, so the annotation maps the JSON key class
     * onto classes.
     */
    @SerializedName("class")
    private ArrayList<Event_classesDataRecords> classes;

    public ArrayList<Event_classesDataRecords> getClasses() {
        return classes;
    }

    public void setClasses(ArrayList<Event_classesDataRecords> classes) {
        this.classes = classes;
    }
}
