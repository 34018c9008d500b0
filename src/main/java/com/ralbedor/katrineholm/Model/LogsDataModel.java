package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the LogsDataRecords list.
 */
public class LogsDataModel {
    int status;
    ArrayList<LogsDataRecords> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<LogsDataRecords> getData() {
        return data;
    }
}
