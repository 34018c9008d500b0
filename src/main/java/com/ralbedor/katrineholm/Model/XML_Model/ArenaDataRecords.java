/*
 * Holds an arena's id and name as text, stored by the setters without checks and returned
 * unchanged; an unset field reads as null.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

/**
 * One arena of the feed.
 */
public class ArenaDataRecords {
    int state;
    String arena_id;
    String arena_name;

    public void setState(int state) {
        this.state = state;
    }

    public String getArena_id() {
        return arena_id;
    }

    public void setArena_id(String arena_id) {
        this.arena_id = arena_id;
    }

    public String getArena_name() {
        return arena_name;
    }

    public void setArena_name(String arena_name) {
        this.arena_name = arena_name;
    }
}
