/*
 * Answer of getUserInfo, filled by Gson and also stored as JSON by SharedPreferenceTool; the
 * nested UserBean and UserLoanInfoBean hold the user and the home-screen loan. With no setters,
 * values come only from JSON, and any field absent from it is null.
 */
package com.ixratec.betax.bean;

/**
 * The signed-in user (an empty phone when nobody is), the hotline and the loan shown on the home
 * screen.
 */
public class UserInfoBean {
    private String hotLine;
    /**
     * Null when the JSON has no user object, so callers must check it before reading the phone.
     */
    private UserBean user;
    /**
     * Null in the empty bean that SharedPreferenceTool returns when nothing was stored.
     */
    private UserLoanInfoBean loanInfo;

    public String getHotLine() {
        return hotLine;
    }

    public UserBean getUser() {
        return user;
    }

    public UserLoanInfoBean getLoanInfo() {
        return loanInfo;
    }

    public static class UserBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }

    /**
     * status is "start" (may apply), "repay" (a loan to repay) or anything else (refused).
     */
    public static class UserLoanInfoBean {
        /**
         * Compared as a plain string; any value other than the two named ones is treated as a
         * refusal.
         */
        private String status;
        private String highestLoan;
        private String moneyNum;
        private String buttonText;
        private String orderNo;
        private String applyAmount;
        private String limitDate;
        private String statusText;
        private String remindTip;
        private String reapplyDays;

        public String getStatus() {
            return status;
        }

        public String getHighestLoan() {
            return highestLoan;
        }

        public String getMoneyNum() {
            return moneyNum;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getApplyAmount() {
            return applyAmount;
        }

        public String getLimitDate() {
            return limitDate;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getRemindTip() {
            return remindTip;
        }

        public String getReapplyDays() {
            return reapplyDays;
        }
    }
}
