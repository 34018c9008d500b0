/*
 * Holds one menu entry as strings: its id, level, header and parent id. Each accessor stores or
 * returns the value unchanged.
 */
package com.ralbedor.katrineholm.Model;

public class MenuInfoDataRecords {

    String menuid;

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }

    public String getMenu_level() {
        return menu_level;
    }

    public void setMenu_level(String menu_level) {
        this.menu_level = menu_level;
    }

    public String getMenu_header() {
        return menu_header;
    }

    public void setMenu_header(String menu_header) {
        this.menu_header = menu_header;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows; all of them
     * are null until set.
     */
    String menu_level;
    String menu_header;
    String menuid_parent;

    public String getMenuid_parent() {
        return menuid_parent;
    }

    public void setMenuid_parent(String menuid_parent) {
        this.menuid_parent = menuid_parent;
    }


}
