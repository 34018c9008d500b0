package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the WinnersDataRecords list.
 */
public class WinnersDataModel {
    int status;
    ArrayList<WinnersDataRecords> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<WinnersDataRecords> getData() {
        return data;
    }
}
