package com.ixratec.betax.bean;

/**
 * One loan product the user may choose: its id, amount and term in days.
 */
public class LoanOptionBean {
    private String id;
    private int amount;
    private int days;

    public String getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }

    public int getDays() {
        return days;
    }
}
