/*
 * Holds the loan quote the server returns for the apply page, filled by Gson from the response,
 * with every value kept as a string for direct display.
 */
package com.ixratec.betax.bean;

/**
 * The quote shown before a loan is applied for, as display texts.
 */
public class ApplyPageDataBean {
    /**
     * The class has no setters, so fields are set only by deserialization, and a field missing
     * from the answer stays null.
     */
    private String money;
    private String dic;
    private String day;
    private String amorType;
    private String contractNo;
    private String taxSum;
    private String bouSum;
    private String year;

    public String getMoney() {
        return money;
    }

    public String getDic() {
        return dic;
    }

    public String getDay() {
        return day;
    }

    public String getAmorType() {
        return amorType;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getTaxSum() {
        return taxSum;
    }

    public String getBouSum() {
        return bouSum;
    }

    public String getYear() {
        return year;
    }
}
