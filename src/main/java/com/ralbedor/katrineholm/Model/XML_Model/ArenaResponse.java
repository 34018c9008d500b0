/*
 * Wraps the arena list of ArenaDataRecords. The setter keeps the passed list itself, not a copy.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import java.util.ArrayList;

public class ArenaResponse {

    ArrayList<ArenaDataRecords> arena;

    public ArrayList<ArenaDataRecords> getArena() {
        return arena;
    }

    public void setArena(ArrayList<ArenaDataRecords> arena) {
        this.arena = arena;
    }

}
