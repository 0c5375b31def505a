/*
 * Holds one slot's label text and whether it is picked, as a plain mutable pair with no checks.
 */
package com.soldetro.mahua.user.entity.bean;

/**
 * One hour slot of the booking grid.
 */
public class HourItem {

    private String item;
    private boolean chosen;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }
}
