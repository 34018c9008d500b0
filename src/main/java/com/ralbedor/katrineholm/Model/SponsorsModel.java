package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the SponsorsDataRecords list.
 */
public class SponsorsModel {
    int status;
    ArrayList<SponsorsDataRecords> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<SponsorsDataRecords> getData() {
        return data;
    }
}
