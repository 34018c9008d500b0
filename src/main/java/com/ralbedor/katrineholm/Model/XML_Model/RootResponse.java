/*
 * Top-level holder whose single root field carries the RootDataRecords. The field is null until
 * setRoot is called.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

public class RootResponse {
    RootDataRecords root;

    public RootDataRecords getRoot() {
        return root;
    }

    public void setRoot(RootDataRecords root) {
        this.root = root;
    }
}
