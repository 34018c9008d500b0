/*
 * Holds one group of a class: its ids, name and flags, its team container, list slots for team
 * rows and games, a state int and a date. It sits between GroupModel, which lists these under the
 * key group, and GroupTeamResponse, which holds the team rows.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupDataRecords {

    String group_id;

    /**
     * Filled from the JSON key group_class_id; getClass_id and setClass_id use the short Java
     * name.
     */
    @SerializedName("group_class_id")
    private String class_id;
    String group_name;
    String group_po;
    String group_showtable;
    String group_double;
    /**
     * Gson reads fields rather than getters, so this is matched under group_teams. The accessors
     * getGroup_team and setGroup_team differ only in name.
     */
    GroupTeamResponse group_teams;
    /**
     * A separate string with nothing syncing it to group_teams.getNo_of_teams() or to the size of
     * either team list.
     */
    String group_teams_no_of_teams;
    /**
     * The setters store the caller's list reference itself, so later changes to that list show
     * through this record.
     */
    ArrayList<GroupTeamDataRecords> groupTeamDataRecords;
    ArrayList<GamesDataRecords> gamesDataRecords;
    /**
     * Starts at 0 until setState is called; date stays null until set.
     */
    int state=0;
    String date;

    public GroupTeamResponse getGroup_team() {
        return group_teams;
    }

    public void setGroup_team(GroupTeamResponse group_team) {
        this.group_teams = group_team;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<GamesDataRecords> getGamesDataRecords() {
        return gamesDataRecords;
    }

    public void setGamesDataRecords(ArrayList<GamesDataRecords> gamesDataRecords) {
        this.gamesDataRecords = gamesDataRecords;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_po() {
        return group_po;
    }

    public void setGroup_po(String group_po) {
        this.group_po = group_po;
    }

    public String getGroup_showtable() {
        return group_showtable;
    }

    public void setGroup_showtable(String group_showtable) {
        this.group_showtable = group_showtable;
    }

    public String getGroup_double() {
        return group_double;
    }

    public void setGroup_double(String group_double) {
        this.group_double = group_double;
    }

    public String getGroup_teams_no_of_teams() {
        return group_teams_no_of_teams;
    }

    public void setGroup_teams_no_of_teams(String group_teams_no_of_teams) {
        this.group_teams_no_of_teams = group_teams_no_of_teams;
    }

    public ArrayList<GroupTeamDataRecords> getGroupTeamDataRecords() {
        return groupTeamDataRecords;
    }

    public void setGroupTeamDataRecords(ArrayList<GroupTeamDataRecords> groupTeamDataRecords) {
        this.groupTeamDataRecords = groupTeamDataRecords;
    }

}
