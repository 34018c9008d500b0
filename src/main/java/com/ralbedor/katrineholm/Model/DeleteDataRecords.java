/*
 * Holds a delete_confirmed string and a message id with plain accessors; both stay null until set.
 */
package com.ralbedor.katrineholm.Model;

public class DeleteDataRecords {
    String delete_confirmed;
    String message_id;

    public String getDelete_confirmed() {
        return delete_confirmed;
    }

    public void setDelete_confirmed(String delete_confirmed) {
        this.delete_confirmed = delete_confirmed;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
}
