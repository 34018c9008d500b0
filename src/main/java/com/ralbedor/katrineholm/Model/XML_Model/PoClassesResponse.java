/*
 * Wraps the po_class list of PoClassDataRecords that RootDataRecords returns from getPo_classes.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import java.util.ArrayList;

public class PoClassesResponse {
    /**
     * Null until setPo_class is called.
     */
    ArrayList<PoClassDataRecords> po_class;

    public ArrayList<PoClassDataRecords> getPo_class() {
        return po_class;
    }

    public void setPo_class(ArrayList<PoClassDataRecords> po_class) {
        this.po_class = po_class;
    }
}
