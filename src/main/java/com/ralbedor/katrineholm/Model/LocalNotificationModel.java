package com.ralbedor.katrineholm.Model;

/**
 * One message about a favourite team's game, for a local notification.
 */
public class LocalNotificationModel {
    String msg;
    String matchnbr;
    String teamid;
    String date;

    public String getMsg() {
        return msg;
    }

    public String getMatchnbr() {
        return matchnbr;
    }

    public String getTeamid() {
        return teamid;
    }

    public String getDate() {
        return date;
    }
}
