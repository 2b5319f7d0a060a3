/*
 * Records one fee payment as seven strings: receipt, amount, date, fee month, payment mode, late
 * fee and fee type. The constructor fills all seven in that order, and each can be overwritten by
 * its setter. None of the values is parsed or checked.
 */
package galvovan.mvtutorials.ModelClass;

public class FeesHistory_Fetching_Class {
    /**
     * The field keeps the spelling reciept, and getReciept and setReciept follow it, so every
     * reference must use that spelling.
     */
    String reciept;
    String amount;
    String date;
    String feesmonth;
    String paymode;
    String latefees;
    String feestype;

    public FeesHistory_Fetching_Class(String reciept, String amount, String date, String feesmonth, String paymode, String latefees, String feestype) {
        this.reciept = reciept;
        this.amount = amount;
        this.date = date;
        this.feesmonth = feesmonth;
        this.paymode = paymode;
        this.latefees = latefees;
        this.feestype= feestype;
    }

    public String getReciept() {
        return reciept;
    }

    public void setReciept(String reciept) {
        this.reciept = reciept;
    }

    /**
     * amount and latefees are separate strings; nothing here adds them, so any total is computed
     * by the caller after parsing both.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFeesmonth() {
        return feesmonth;
    }

    public void setFeesmonth(String feesmonth) {
        this.feesmonth = feesmonth;
    }

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public String getLatefees() {
        return latefees;
    }

    public void setLatefees(String latefees) {
        this.latefees = latefees;
    }

    public String getFeestype() {
        return feestype;
    }

    public void setFeestype(String feestype) {
        this.feestype = feestype;
    }
}
