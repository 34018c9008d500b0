/*
 * Wraps a single team id string with a plain getter and setter; it is null until set.
 */
package com.ralbedor.katrineholm.Model;

public class NotificationModel {
    String team_id;

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }
}
