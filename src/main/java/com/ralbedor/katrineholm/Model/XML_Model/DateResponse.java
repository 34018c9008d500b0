/*
 * Wraps the date list of DatesDataRecords. The field is null, not an empty list, until set.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import java.util.ArrayList;

public class DateResponse {
    ArrayList<DatesDataRecords> date;

    public ArrayList<DatesDataRecords> getDate() {
        return date;
    }

    public void setDate(ArrayList<DatesDataRecords> date) {
        this.date = date;
    }
}
