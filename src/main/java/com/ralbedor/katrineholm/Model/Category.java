package com.ralbedor.katrineholm.Model;

/**
 * An id and a name, as a list item.
 */
public class Category {
    String id;
    String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
