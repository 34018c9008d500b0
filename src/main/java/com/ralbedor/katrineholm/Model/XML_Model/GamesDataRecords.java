/*
 * Holds one game from the feed with every field but state kept as text, so goals, times and ids
 * are stored unparsed and callers must convert them. Each getter returns its field unchanged and
 * each setter overwrites it without checks, so a field never set reads as null. The two teams sit
 * side by side with the same three fields each: id, name and goals. The remaining fields hold the
 * round, the live and broadcast data and the set figures as the feed gives them.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

/**
 * One game of the feed.
 */
public class GamesDataRecords {
    int state;
    /**
     * The game number is text, so nothing here turns it into a number; "007" and "7" stay
     * different values.
     */
    String game_nbr;
    String class_games;
    /**
     * Date and times keep whatever format the feed uses; comparing them as text orders them
     * correctly only if every value has the same fixed width.
     */
    String date;
    String time_start;
    String time_end;
    String pitch_id;
    String team1_id;
    String team1_name;
    /**
     * Goals are text, so a game not yet played can carry an empty or missing value without failing
     * here, and "10" sorts before "9" unless the caller parses first.
     */
    String team1_goals;
    /**
     * The second team mirrors the first, with id, name and goals in that order, so code that swaps
     * the sides must swap all three pairs.
     */
    String team2_id;
    String team2_name;
    String team2_goals;
    String endofmatch;
    String round;
    String round_id;
    String round_name;
    String po;
    /**
     * win2game and loos2game are stored as given; this class does not link them to any other game
     * or check them.
     */
    String win2game;
    String loos2game;
    String game_dev_nbr;
    /**
     * set_figures is one text value; any splitting into parts is left to the caller.
     */
    String set_figures;
    /**
     * The five live and broadcast fields are independent strings, and no method here keeps them
     * consistent with each other.
     */
    String live_status;
    String live_exist;
    String post_exist;
    String broadcast_status;
    String broadcast_link;

    public void setState(int state) {
        this.state = state;
    }

    public String getGame_nbr() {
        return game_nbr;
    }

    public void setGame_nbr(String game_nbr) {
        this.game_nbr = game_nbr;
    }

    public String getClass_games() {
        return class_games;
    }

    public void setClass_games(String class_games) {
        this.class_games = class_games;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getTime_end() {
        return time_end;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public String getPitch_id() {
        return pitch_id;
    }

    public void setPitch_id(String pitch_id) {
        this.pitch_id = pitch_id;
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

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getRound_id() {
        return round_id;
    }

    public void setRound_id(String round_id) {
        this.round_id = round_id;
    }

    public String getRound_name() {
        return round_name;
    }

    public void setRound_name(String round_name) {
        this.round_name = round_name;
    }

    public String getPo() {
        return po;
    }

    public void setPo(String po) {
        this.po = po;
    }

    public String getWin2game() {
        return win2game;
    }

    public void setWin2game(String win2game) {
        this.win2game = win2game;
    }

    public String getLoos2game() {
        return loos2game;
    }

    public void setLoos2game(String loos2game) {
        this.loos2game = loos2game;
    }

    public String getGame_dev_nbr() {
        return game_dev_nbr;
    }

    public void setGame_dev_nbr(String game_dev_nbr) {
        this.game_dev_nbr = game_dev_nbr;
    }

    public String getSet_figures() {
        return set_figures;
    }

    public void setSet_figures(String set_figures) {
        this.set_figures = set_figures;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getLive_exist() {
        return live_exist;
    }

    public void setLive_exist(String live_exist) {
        this.live_exist = live_exist;
    }

    public String getPost_exist() {
        return post_exist;
    }

    public void setPost_exist(String post_exist) {
        this.post_exist = post_exist;
    }

    public String getBroadcast_status() {
        return broadcast_status;
    }

    public void setBroadcast_status(String broadcast_status) {
        this.broadcast_status = broadcast_status;
    }

    public String getBroadcast_link() {
        return broadcast_link;
    }

    public void setBroadcast_link(String broadcast_link) {
        this.broadcast_link = broadcast_link;
    }
}
