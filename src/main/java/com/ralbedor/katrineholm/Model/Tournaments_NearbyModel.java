package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the Tournaments_NearbyRecords list.
 */
public class Tournaments_NearbyModel {
    int status;
    ArrayList<Tournaments_NearbyRecords> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<Tournaments_NearbyRecords> getData() {
        return data;
    }
}
