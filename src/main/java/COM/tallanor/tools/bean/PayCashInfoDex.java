/*
 * Holds four cash-box amounts, an initial and a current value for the coin acceptor and for the
 * banknote acceptor. The values are kept as strings and never parsed or added here.
 */
package com.tallanor.tools.bean;

public class PayCashInfoDex {
    /**
     * Every field starts null, so a field that was never set shows as null in toString and cannot
     * be told apart from one set to null.
     */
    private String ReceviceCoinsInit = null;                    // z0	(String)string		收币器钱箱初始金额
    private String ReceviceBanknotesInit = null;                // z1	(String)string		收纸币器钱箱初始金额
    private String ReceviceCoinsReset = null;                   // z2	(String)string		收币器钱箱当前金额
    private String ReceviceBanknotesReset = null;               // z3	(String)string		收纸币器钱箱当前金额

    public void setReceviceCoinsInit(String ReceviceCoinsInit) {
        this.ReceviceCoinsInit = ReceviceCoinsInit;
    }

    public String getReceviceCoinsInit() {
        return ReceviceCoinsInit;
    }

    public void setReceviceBanknotesInit(String ReceviceBanknotesInit) {
        this.ReceviceBanknotesInit = ReceviceBanknotesInit;
    }

    public String getReceviceBanknotesInit() {
        return ReceviceBanknotesInit;
    }

    public void setReceviceCoinsReset(String ReceviceCoinsReset) {
        this.ReceviceCoinsReset = ReceviceCoinsReset;
    }

    public String getReceviceCoinsReset() {
        return ReceviceCoinsReset;
    }

    public void setReceviceBanknotesReset(String ReceviceBanknotesReset) {
        this.ReceviceBanknotesReset = ReceviceBanknotesReset;
    }

    public String getReceviceBanknotesReset() {
        return ReceviceBanknotesReset;
    }

    /**
     * Prints the four fields in declaration order, the coin values before the banknote values.
     */
    @Override
    public String toString() {
        return "PayCashInfoDex{" +
                "ReceviceCoinsInit='" + ReceviceCoinsInit + '\'' +
                ", ReceviceBanknotesInit='" + ReceviceBanknotesInit + '\'' +
                ", ReceviceCoinsReset='" + ReceviceCoinsReset + '\'' +
                ", ReceviceBanknotesReset='" + ReceviceBanknotesReset + '\'' +
                '}';
    }
}
