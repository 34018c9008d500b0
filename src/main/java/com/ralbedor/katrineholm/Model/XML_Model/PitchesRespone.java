/*
 * Wraps the pitch list of PitchesDataRecords that RootDataRecords exposes through getPitches.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

import java.util.ArrayList;

public class PitchesRespone {
     /**
      * Null until setPitch runs.
      */
     ArrayList<PitchesDataRecords> pitch;

    public ArrayList<PitchesDataRecords> getPitch() {
        return pitch;
    }

    public void setPitch(ArrayList<PitchesDataRecords> pitch) {
        this.pitch = pitch;
    }
}
