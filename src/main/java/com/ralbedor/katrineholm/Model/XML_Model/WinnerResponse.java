/*
 * Wraps the winner list of WinnersDataRecords reached through RootDataRecords.getWinners. The list
 * is null until setWinner is called.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import java.util.ArrayList;

public class WinnerResponse {
    ArrayList<WinnersDataRecords> winner;

    public ArrayList<WinnersDataRecords> getWinner() {
        return winner;
    }

    public void setWinner(ArrayList<WinnersDataRecords> winner) {
        this.winner = winner;
    }
}
