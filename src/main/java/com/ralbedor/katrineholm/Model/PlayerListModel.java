/*
 * Holds one player-list entry as strings: a name, a number, an is_coach marker and an ht_or_at
 * value, each with a plain getter and setter.
 */
package com.ralbedor.katrineholm.Model;

public class PlayerListModel {
    String playername;
    /**
     * The number and the coach marker are strings rather than an int and a boolean, so they keep
     * whatever text was stored, including null.
     */
    String playernbr;
    String is_coach;
    String ht_or_at;

    public String getHt_or_at() {
        return ht_or_at;
    }

    public void setHt_or_at(String ht_or_at) {
        this.ht_or_at = ht_or_at;
    }


    public String getIs_coach() {
        return is_coach;
    }

    public void setIs_coach(String is_coach) {
        this.is_coach = is_coach;
    }

    public String getPlayername() {
        return playername;
    }

    public void setPlayername(String playername) {
        this.playername = playername;
    }

    public String getPlayernbr() {
        return playernbr;
    }

    public void setPlayernbr(String playernbr) {
        this.playernbr = playernbr;
    }

}
