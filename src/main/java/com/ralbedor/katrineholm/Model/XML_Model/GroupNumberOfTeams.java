/*
 * Holds only a no_of_teams string, the same key GroupTeamResponse carries next to its team list.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

public class GroupNumberOfTeams {
    String no_of_teams;

    public String getNo_of_teams() {
        return no_of_teams;
    }

    public void setNo_of_teams(String no_of_teams) {
        this.no_of_teams = no_of_teams;
    }
}
