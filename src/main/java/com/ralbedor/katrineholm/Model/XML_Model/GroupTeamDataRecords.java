/*
 * Carries one team's row in a group as text: ids, name, position, the played, won, draw and lost
 * counts, pgoals, mgoals, points and two set figures, each a String behind plain accessors. The
 * class id arrives under the key group_class_id. State, date and a games list sit beside the row
 * with no logic tying them to it. GroupTeamResponse lists these under group_team, and
 * GroupDataRecords can hold a list of them.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupTeamDataRecords {

    String group_id;
    /**
     * Read from the key group_class_id so the Java field can keep the shorter name class_id.
     */
    @SerializedName("group_class_id")
    private String class_id;
    String group_teams_no_of_teams;
    String group_team_id;
    String group_team_name;
    /**
     * group_pos and the count fields are text, so ordering by them directly goes by characters and
     * "10" sorts before "9". Parse them with Integer.parseInt first; it throws
     * NumberFormatException on null or non-digit text.
     */
    String group_pos;
    String group_played;
    String group_won;
    String group_draw;
    String group_lost;
    String group_pgoals;
    String group_mgoals;
    /**
     * The same holds for points: ascending string order puts "12", "7", "3" as "12", "3", "7",
     * while parsed numbers give 3, 7, 12.
     */
    String group_points;
    /**
     * Both set figures start as empty strings rather than null, so reading one before any setter
     * runs never returns null; a setter can still store null.
     */
    String group_psetfigure= "";
    String group_msetfigure= "";
    /**
     * Defaults to null like every other field here without an initializer, as does group_dev_nbr.
     */
    String group_dev_severity;
    String group_dev_nbr;

    public String getGroup_dev_nbr() {
        return group_dev_nbr;
    }

    public void setGroup_dev_nbr(String group_dev_nbr) {
        this.group_dev_nbr = group_dev_nbr;
    }

    public String getGroup_dev_severity() {
        return group_dev_severity;
    }

    public void setGroup_dev_severity(String group_dev_severity) {
        this.group_dev_severity = group_dev_severity;
    }

    /**
     * Declaring fields mid-class has no effect in Java. state starts at 0 and date at null.
     */
    int state=0;
    String date;

    /**
     * Holds the reference passed to setGamesDataRecords, not a copy.
     */
    ArrayList<GamesDataRecords> gamesDataRecords;

    public ArrayList<GamesDataRecords> getGamesDataRecords() {
        return gamesDataRecords;
    }

    public void setGamesDataRecords(ArrayList<GamesDataRecords> gamesDataRecords) {
        this.gamesDataRecords = gamesDataRecords;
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

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getGroup_teams_no_of_teams() {
        return group_teams_no_of_teams;
    }

    public void setGroup_teams_no_of_teams(String group_teams_no_of_teams) {
        this.group_teams_no_of_teams = group_teams_no_of_teams;
    }

    public String getGroup_team_id() {
        return group_team_id;
    }

    public void setGroup_team_id(String group_team_id) {
        this.group_team_id = group_team_id;
    }

    public String getGroup_team_name() {
        return group_team_name;
    }

    public void setGroup_team_name(String group_team_name) {
        this.group_team_name = group_team_name;
    }

    public String getGroup_pos() {
        return group_pos;
    }

    public void setGroup_pos(String group_pos) {
        this.group_pos = group_pos;
    }

    public String getGroup_played() {
        return group_played;
    }

    public void setGroup_played(String group_played) {
        this.group_played = group_played;
    }

    public String getGroup_won() {
        return group_won;
    }

    public void setGroup_won(String group_won) {
        this.group_won = group_won;
    }

    public String getGroup_draw() {
        return group_draw;
    }

    public void setGroup_draw(String group_draw) {
        this.group_draw = group_draw;
    }

    public String getGroup_lost() {
        return group_lost;
    }

    public void setGroup_lost(String group_lost) {
        this.group_lost = group_lost;
    }

    public String getGroup_pgoals() {
        return group_pgoals;
    }

    public void setGroup_pgoals(String group_pgoals) {
        this.group_pgoals = group_pgoals;
    }

    public String getGroup_mgoals() {
        return group_mgoals;
    }

    public void setGroup_mgoals(String group_mgoals) {
        this.group_mgoals = group_mgoals;
    }

    public String getGroup_points() {
        return group_points;
    }

    public void setGroup_points(String group_points) {
        this.group_points = group_points;
    }

    public String getGroup_psetfigure() {
        return group_psetfigure;
    }

    public void setGroup_psetfigure(String group_psetfigure) {
        this.group_psetfigure = group_psetfigure;
    }

    public String getGroup_msetfigure() {
        return group_msetfigure;
    }

    public void setGroup_msetfigure(String group_msetfigure) {
        this.group_msetfigure = group_msetfigure;
    }
}
