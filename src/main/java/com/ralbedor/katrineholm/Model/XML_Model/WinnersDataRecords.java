/*
 * Holds one final as text fields that the setters fill one at a time, with the same id, name and
 * goals layout for both teams. Getters return fields unchanged and setters store without checks,
 * so an unset field reads as null.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

/**
 * One final of the feed: the class, its two teams, goals and who won.
 */
public class WinnersDataRecords {
    int state;
    String class_winner;
    String round;
    String team1_id;
    String team1_name;
    /**
     * Goals are text: compared as strings, "10" comes before "9", so parse both sides before
     * deciding a score.
     */
    String team1_goals;
    String team2_id;
    String team2_name;
    String team2_goals;
    String endofmatch;
    /**
     * this_winner is stored as given; nothing here checks that it matches either team's id or
     * name.
     */
    String this_winner;
    /**
     * nav is stored and returned unchanged, with no meaning given to it in this class.
     */
    String nav;

    public void setState(int state) {
        this.state = state;
    }

    public String getClass_winner() {
        return class_winner;
    }

    public void setClass_winner(String class_winner) {
        this.class_winner = class_winner;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getTeam1_id() {
        return team1_id;
    }

    public void setTeam1_id(String team1_id) {
        this.team1_id = team1_id;
    }

    public String getTeam1_name() {
        return team1_name;
    }

    public void setTeam1_name(String team1_name) {
        this.team1_name = team1_name;
    }

    public String getTeam1_goals() {
        return team1_goals;
    }

    public void setTeam1_goals(String team1_goals) {
        this.team1_goals = team1_goals;
    }

    public String getTeam2_id() {
        return team2_id;
    }

    public void setTeam2_id(String team2_id) {
        this.team2_id = team2_id;
    }

    public String getTeam2_name() {
        return team2_name;
    }

    public void setTeam2_name(String team2_name) {
        this.team2_name = team2_name;
    }

    public String getTeam2_goals() {
        return team2_goals;
    }

    public void setTeam2_goals(String team2_goals) {
        this.team2_goals = team2_goals;
    }

    public String getEndofmatch() {
        return endofmatch;
    }

    public void setEndofmatch(String endofmatch) {
        this.endofmatch = endofmatch;
    }

    public String getThis_winner() {
        return this_winner;
    }

    public void setThis_winner(String this_winner) {
        this.this_winner = this_winner;
    }

    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }
}
