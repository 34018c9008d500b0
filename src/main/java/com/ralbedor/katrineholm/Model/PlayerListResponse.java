package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the PlayerListModel list.
 */
public class PlayerListResponse {
    int status;
    ArrayList<PlayerListModel> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<PlayerListModel> getData() {
        return data;
    }
}
