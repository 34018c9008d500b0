/*
 * Wraps the team rows of a group, read from the key group_team, together with a no_of_teams
 * string.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupTeamResponse {
    @SerializedName("group_team")
    private ArrayList<GroupTeamDataRecords> groupTeamDataRecords;
    /**
     * Nothing compares no_of_teams with the list size, so a list of 4 rows can sit beside a
     * no_of_teams of "5".
     */
    String no_of_teams;
    public String getNo_of_teams() {
        return no_of_teams;
    }

    public void setNo_of_teams(String no_of_teams) {
        this.no_of_teams = no_of_teams;
    }
    public ArrayList<GroupTeamDataRecords> getGroupTeamDataRecords() {
        return groupTeamDataRecords;
    }

    public void setGroupTeamDataRecords(ArrayList<GroupTeamDataRecords> groupTeamDataRecords) {
        this.groupTeamDataRecords = groupTeamDataRecords;
    }
}
