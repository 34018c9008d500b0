package com.ralbedor.katrineholm.Model;

import java.util.ArrayList;

/**
 * Server reply read by Gson: status 0 means success, data holds the LocalNotificationModel list.
 */
public class NotificationResponse {
    int status;
    ArrayList<LocalNotificationModel> data;

    public int getStatus() {
        return status;
    }

    public ArrayList<LocalNotificationModel> getData() {
        return data;
    }
}
