/*
 * Holds a cup's counts, regteams plus the games_total, games_group, games_po and games_played
 * figures, all as strings with plain accessors.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

public class CupStatisticsDataRecords {
    /**
     * Every count is text, so arithmetic needs parsing first. For example, "12" becomes 12 through
     * Integer.parseInt, which throws NumberFormatException on null or non-digit input. No field is
     * checked against another.
     */
    String regteams;
    String games_total;
    String games_group;
    String games_po;
    String games_played;

    public String getRegteams() {
        return regteams;
    }

    public void setRegteams(String regteams) {
        this.regteams = regteams;
    }

    public String getGames_total() {
        return games_total;
    }

    public void setGames_total(String games_total) {
        this.games_total = games_total;
    }

    public String getGames_group() {
        return games_group;
    }

    public void setGames_group(String games_group) {
        this.games_group = games_group;
    }

    public String getGames_po() {
        return games_po;
    }

    public void setGames_po(String games_po) {
        this.games_po = games_po;
    }

    public String getGames_played() {
        return games_played;
    }

    public void setGames_played(String games_played) {
        this.games_played = games_played;
    }
}
