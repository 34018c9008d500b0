/*
 * Holds one team entry with identity, club, country, shirt and logo strings, plus state, count,
 * percentage and a list of nested TeamDataRecords, so one record can carry further records of its
 * own type. Every field has a plain getter and setter, and TeamsResponse keeps these records in
 * its team list. Values are stored as given with no checks, so percentage and date stay strings.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import java.util.ArrayList;

public class TeamDataRecords {
    /**
     * Starts at 0 until setState is called.
     */
    int state;
    String team_id;
    String team_class;
    String team_country;
    String team_club;
    String team_name;
    String team_shirt;
    /**
     * Kept as a string, not a boolean, and the class does no conversion.
     */
    String favourite_state;
    /**
     * The only string field with a default: getTeam_logo returns "" rather than null until
     * setTeam_logo is called with another value.
     */
    String team_logo="";
    String date;
    String event_id;
    String team_dev_nbr;

    String percentage;

    /**
     * Null until setTeamDataRecordsChild runs. Its entries are TeamDataRecords themselves, so the
     * structure can nest to any depth.
     */
    ArrayList<TeamDataRecords> teamDataRecordsChild;

    public String getTeam_dev_nbr() {
        return team_dev_nbr;
    }

    public void setTeam_dev_nbr(String team_dev_nbr) {
        this.team_dev_nbr = team_dev_nbr;
    }
    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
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
    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }


    public String getFavourite_state() {
        return favourite_state;
    }

    public void setFavourite_state(String favourite_state) {
        this.favourite_state = favourite_state;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this record's
     * children.
     */
    public ArrayList<TeamDataRecords> getTeamDataRecordsChild() {
        return teamDataRecordsChild;
    }

    public void setTeamDataRecordsChild(ArrayList<TeamDataRecords> teamDataRecordsChild) {
        this.teamDataRecordsChild = teamDataRecordsChild;
    }

    /**
     * These two fields are declared here, after the first accessors, but behave like the others.
     * count starts at 0.
     */
    String team_class_name;
    int count;

    public String getTeam_class_name() {
        return team_class_name;
    }

    public void setTeam_class_name(String team_class_name) {
        this.team_class_name = team_class_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTeam_class() {
        return team_class;
    }

    public void setTeam_class(String team_class) {
        this.team_class = team_class;
    }

    public String getTeam_club() {
        return team_club;
    }

    public void setTeam_club(String team_club) {
        this.team_club = team_club;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getTeam_shirt() {
        return team_shirt;
    }

    public void setTeam_shirt(String team_shirt) {
        this.team_shirt = team_shirt;
    }

    public String getTeam_country() {
        return team_country;
    }

    public void setTeam_country(String team_country) {
        this.team_country = team_country;
    }

    public String getTeam_logo() {
        return team_logo;
    }

    public void setTeam_logo(String team_logo) {
        this.team_logo = team_logo;
    }
}
