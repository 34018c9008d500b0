/*
 * Holds one po_class entry as string fields plus an int state, each with a plain getter and
 * setter. PoClassesResponse keeps these entries in its po_class list.
 */
package com.ralbedor.katrineholm.Model.XML_Model;

public class PoClassDataRecords {
    /**
     * Starts at 0 and is the only field here typed int rather than String.
     */
    int state;
    /**
     * All string fields start null, so a caller that reads one before its setter has run gets null
     * and must check for it.
     */
    String po_id;
    String a_po;
    String b_po;
    String c_po;
    String d_po;
    String qual_games;
    String endpos_games;

    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }


    public String getPo_id() {
        return po_id;
    }

    public void setPo_id(String po_id) {
        this.po_id = po_id;
    }

    public String getA_po() {
        return a_po;
    }

    public void setA_po(String a_po) {
        this.a_po = a_po;
    }

    public String getB_po() {
        return b_po;
    }

    public void setB_po(String b_po) {
        this.b_po = b_po;
    }

    public String getC_po() {
        return c_po;
    }

    public void setC_po(String c_po) {
        this.c_po = c_po;
    }

    public String getD_po() {
        return d_po;
    }

    public void setD_po(String d_po) {
        this.d_po = d_po;
    }

    public String getQual_games() {
        return qual_games;
    }

    public void setQual_games(String qual_games) {
        this.qual_games = qual_games;
    }

    public String getEndpos_games() {
        return endpos_games;
    }

    public void setEndpos_games(String endpos_games) {
        this.endpos_games = endpos_games;
    }

}
