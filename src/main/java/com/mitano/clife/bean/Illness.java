/*
 * Holds one illness entry with an ID, a name, a sort key and a selection flag.
 */
package com.mitano.clife.bean;

public class Illness {
    private String id = "";
    private String illness = "";
    private String sort = "";
    /**
     * Unlike the other fields, this one starts as "0" rather than "", so a fresh entry already
     * carries a flag value before setIsSelected is called.
     */
    private String isSelected = "0";

    public String getId() {
        return this.id;
    }

    public String getIllness() {
        return this.illness;
    }

    public String getIsSelected() {
        return this.isSelected;
    }

    public String getSort() {
        return this.sort;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
