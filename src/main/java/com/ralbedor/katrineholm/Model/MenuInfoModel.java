package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the MenuInfoDataRecords list.
 */
public class MenuInfoModel {
    int status;
    ArrayList<MenuInfoDataRecords> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<MenuInfoDataRecords> getData() {
        return data;
    }
}
