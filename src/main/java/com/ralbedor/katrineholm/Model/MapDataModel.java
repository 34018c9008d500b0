package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the MapsDataRecords list.
 */
public class MapDataModel {
    int status;
    ArrayList<MapsDataRecords> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<MapsDataRecords> getData() {
        return data;
    }
}
