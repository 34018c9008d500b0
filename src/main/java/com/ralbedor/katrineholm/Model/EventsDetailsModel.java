package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the EventsDetailsDataRecords list.
 */
public class EventsDetailsModel {
    int status;
    ArrayList<EventsDetailsDataRecords> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<EventsDetailsDataRecords> getData() {
        return data;
    }
}
