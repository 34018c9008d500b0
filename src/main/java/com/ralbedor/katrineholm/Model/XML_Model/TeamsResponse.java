/*
 * Wraps the team list of TeamDataRecords that RootDataRecords returns from getTeams. The list is
 * null until setTeam is called.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import java.util.ArrayList;

public class TeamsResponse {
    ArrayList<TeamDataRecords> team;

    public ArrayList<TeamDataRecords> getTeam() {
        return team;
    }

    public void setTeam(ArrayList<TeamDataRecords> team) {
        this.team = team;
    }
}
