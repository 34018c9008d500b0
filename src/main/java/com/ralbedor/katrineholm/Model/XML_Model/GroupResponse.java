/*
 * Top of the group tree. It holds the group_class list of GroupModel, each of which holds
 * GroupDataRecords and, through them, the team rows.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import java.util.ArrayList;

public class GroupResponse {

    ArrayList<GroupModel> group_class;
    public ArrayList<GroupModel> getGroup_class() {
        return group_class;
    }

    public void setGroup_class(ArrayList<GroupModel> group_class) {
        this.group_class = group_class;
    }
}
