/*
 * Holds one date string, read from the JSON key content, plus a date_state int.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import com.google.gson.annotations.SerializedName;

public class DatesDataRecords {
    /**
     * Starts at 0. It has no annotation, so Gson matches it only under its own field name.
     */
    int date_state=0;

    @SerializedName("content")
    private String dates;// date


    public int getDate_state() {
        return date_state;
    }

    public void setDate_state(int date_state) {
        this.date_state = date_state;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }
}
