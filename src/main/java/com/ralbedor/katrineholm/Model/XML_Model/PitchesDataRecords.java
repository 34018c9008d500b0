/*
 * Holds one pitch entry as plain fields, each with a getter and setter. PitchesRespone collects
 * these entries in its pitch list.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

public class PitchesDataRecords {
    /**
     * Starts at 0 until setState is called. The three string fields stay null until their setters
     * run.
     */
    int state;
    String arena_id;
    String pitch_id;
    String pitch_name;

    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }

    public String getArena_id() {
        return arena_id;
    }

    public void setArena_id(String arena_id) {
        this.arena_id = arena_id;
    }

    public String getPitch_id() {
        return pitch_id;
    }

    public void setPitch_id(String pitch_id) {
        this.pitch_id = pitch_id;
    }

    public String getPitch_name() {
        return pitch_name;
    }

    public void setPitch_name(String pitch_name) {
        this.pitch_name = pitch_name;
    }
}
