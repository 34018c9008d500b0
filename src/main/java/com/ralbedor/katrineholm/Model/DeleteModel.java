package com.ralbedor.katrineholm.Model;

/**
 * Server reply to a delete: status 0 means the post was removed.
 */
public class DeleteModel {
    int status;

    public int getStatus() {
        return status;
    }
}
