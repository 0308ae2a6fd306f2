package com.velviria.feast.core;

/** A festival of the festival tables: its id and name. */
public class Feast implements java.io.Serializable {
    private int id;
    private String name;

    public Feast(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
