package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the SubMenuDataRecords list.
 */
public class SubMenuModel {
    int status;
    ArrayList<SubMenuDataRecords> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<SubMenuDataRecords> getData() {
        return data;
    }
}
