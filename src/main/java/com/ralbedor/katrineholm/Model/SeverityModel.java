package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the SeverityDataRecords list;
 * error is the server's message when it refuses.
 */
public class SeverityModel {
    int status;
    ArrayList<SeverityDataRecords> data;
    String error;

    public int getStatus() {
        return status;
    }

    public ArrayList<SeverityDataRecords> getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
