package com.ralbedor.katrineholm.Model;

/**
 * Server reply to a post: status 0 means it was stored.
 */
public class PostDataModel {
    int status;

    public int getStatus() {
        return status;
    }
}
