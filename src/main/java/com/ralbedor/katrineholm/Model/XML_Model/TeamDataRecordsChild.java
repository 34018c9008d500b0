/*
 * Holds the team identity fields (id, class, country, club, name, shirt and logo) with plain
 * getters and setters. These are a subset of what TeamDataRecords carries.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

/**
 * Declared without public, so only classes in this package can use it.
 */
class TeamDataRecordsChild {
    /**
     * The string fields start null until their setters run, except team_logo.
     */
    String team_id;
    String team_class;
    String team_country;
    String team_club;
    String team_name;
    String team_shirt;
    /**
     * Defaults to "", so getTeam_logo returns null only if setTeam_logo is given null.
     */
    String team_logo="";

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
