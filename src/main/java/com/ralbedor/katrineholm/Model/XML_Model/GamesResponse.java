/*
 * Wraps the game list of GamesDataRecords. It stays null, not empty, when never set.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import java.util.ArrayList;

public class GamesResponse {

    ArrayList<GamesDataRecords> game;

    public ArrayList<GamesDataRecords> getGame() {
        return game;
    }

    public void setGame(ArrayList<GamesDataRecords> game) {
        this.game = game;
    }
}
