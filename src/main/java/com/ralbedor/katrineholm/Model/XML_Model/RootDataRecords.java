/*
 * Gathers the per-category containers of one response under a single object that RootResponse
 * holds, from teams and games to pitches, arenas and groups. Every field starts null and is set
 * only through its setter. Each getter returns the stored object itself, not a copy, so changes
 * made through it are seen here too.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

public class RootDataRecords {
    /**
     * This field is typed ClassDataRecords, while the other eight fields hold container types such
     * as TeamsResponse.
     */
    ClassDataRecords event_classes;
    TeamsResponse teams;
    GamesResponse games;
    WinnerResponse winners;
    DateResponse dates;
    PoClassesResponse po_classes;
    /**
     * Typed PitchesRespone, which is the name the pitches container class carries.
     */
    PitchesRespone pitches;
    ArenaResponse arenas;
    GroupResponse groups;

    public ArenaResponse getArenas() {
        return arenas;
    }

    public void setArenas(ArenaResponse arenas) {
        this.arenas = arenas;
    }

    public GroupResponse getGroups() {
        return groups;
    }

    public void setGroups(GroupResponse groups) {
        this.groups = groups;
    }

    public PitchesRespone getPitches() {
        return pitches;
    }

    public void setPitches(PitchesRespone pitches) {
        this.pitches = pitches;
    }

    public PoClassesResponse getPo_classes() {
        return po_classes;
    }

    public void setPo_classes(PoClassesResponse po_classes) {
        this.po_classes = po_classes;
    }

    public DateResponse getDates() {
        return dates;
    }

    public void setDates(DateResponse dates) {
        this.dates = dates;
    }

    public WinnerResponse getWinners() {
        return winners;
    }

    public void setWinners(WinnerResponse winners) {
        this.winners = winners;
    }

    public GamesResponse getGames() {
        return games;
    }

    public void setGames(GamesResponse games) {
        this.games = games;
    }

    public TeamsResponse getTeams() {
        return teams;
    }

    public void setTeams(TeamsResponse teams) {
        this.teams = teams;
    }

    public ClassDataRecords getEvent_classes() {
        return event_classes;
    }

    public void setEvent_classes(ClassDataRecords event_classes) {
        this.event_classes = event_classes;
    }
}
