/*
 * One row of a drop-down list. id and name are fixed when it is built, and select is the only
 * value that can change later.
 */
package com.example.qinguanjia.base.widget.popwindow;

/**
 * An entry of a drop-down list.
 */
public class PopWindowItmBean {
    private int id;
    private String name;
    private boolean select;

    public PopWindowItmBean(int id, String name, boolean select) {
        this.id = id;
        this.name = name;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Changes only this entry's flag; no other entry is touched here.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
