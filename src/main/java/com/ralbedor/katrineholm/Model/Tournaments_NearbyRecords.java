/*
 * Holds one event as Gson or the setters fill it: names, places, dates and coordinates stay text,
 * while distance and state are whole numbers. Each getter returns its field unchanged and each
 * setter overwrites it without checks, so a field never filled reads as null, or 0 for the two
 * ints.
 */
package com.ralbedor.katrineholm.Model;

/**
 * One event from the find-tournament calls and the search history. distance is in metres.
 */
public class Tournaments_NearbyRecords {
    String eventid;
    String eventname;
    String organizer;
    String city;
    String startdate;
    String enddate;
    /**
     * The coordinates stay text as the reply gives them, so a caller must parse lat and lng before
     * any distance maths.
     */
    String lat;
    String lng;
    String url;
    String use_native;
    /**
     * Unlike the coordinates, distance is a plain int, so comparing or sorting events by it needs
     * no parsing.
     */
    int distance;
    int state;

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUse_native() {
        return use_native;
    }

    public void setUse_native(String use_native) {
        this.use_native = use_native;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
