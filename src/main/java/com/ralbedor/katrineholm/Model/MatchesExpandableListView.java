package com.ralbedor.katrineholm.Model;

import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import java.util.ArrayList;

/**
 * A date and its games, one header of an expandable list. The list is never null.
 */
public class MatchesExpandableListView {
    String date;
    ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<GamesDataRecords> getGamesDataRecords() {
        return gamesDataRecords;
    }

    public void setGamesDataRecords(ArrayList<GamesDataRecords> gamesDataRecords) {
        this.gamesDataRecords = gamesDataRecords;
    }
}
