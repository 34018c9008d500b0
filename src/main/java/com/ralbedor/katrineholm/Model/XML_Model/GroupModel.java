/*
 * Pairs a class id, read from the key id, with that class's list of GroupDataRecords, read from
 * the key group. GroupResponse lists these under group_class.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupModel {
    @SerializedName("group")
    private ArrayList<GroupDataRecords> groupDataRecords;
    @SerializedName("id")
    private String group_class_id;

    public String getGroup_class_id() {
        return group_class_id;
    }

    public void setGroup_class_id(String group_class_id) {
        this.group_class_id = group_class_id;
    }

    public ArrayList<GroupDataRecords> getGroupDataRecords() {
        return groupDataRecords;
    }

    public void setGroupDataRecords(ArrayList<GroupDataRecords> groupDataRecords) {
        this.groupDataRecords = groupDataRecords;
    }

    /**
     * A second accessor pair for the same group_class_id field, so a value set through
     * setGroup_class is what getGroup_class_id returns, and the reverse.
     */
    public String getGroup_class() {
        return group_class_id;
    }

    public void setGroup_class(String group_class) {
        this.group_class_id = group_class;
    }

}
