/*
 * Holds one recharge activity as received, with every value kept as a string. The selection flag
 * is the only field with a setter, and callers read the id to tell the free amount entry apart.
 */
package com.example.qinguanjia.makecollections.bean;

/**
 * A recharge activity; id "0" is the free amount entry. selectTrue is local selection state.
 */
public class Store_ActiviityBean {
    private String id;
    private String title;
    private String sub_title;
    private String start_time;
    private String end_time;
    private String recharge_money;
    private boolean selectTrue;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getRecharge_money() {
        return recharge_money;
    }

    public boolean isSelectTrue() {
        return selectTrue;
    }

    /**
     * Nothing here clears the flag on other entries, so keeping a single selection is up to the
     * caller.
     */
    public void setSelectTrue(boolean selectTrue) {
        this.selectTrue = selectTrue;
    }
}
