/*
 * Describes one unpaid fee item: fee type, amount, frequency, late fee, pending amount and month,
 * each held as a string. The constructor fills all six fields. Each getter and setter reads or
 * overwrites a single field with no parsing.
 */
package galvovan.mvtutorials.ModelClass;

public class UnPaid_Fetching_Class {

    String fee_type;
    String amount;
    String frequency;
    String late_fees;
    /**
     * pending_amt is stored independently of amount and late_fees; nothing here derives it from
     * them, so the three values can disagree if they are set separately.
     */
    String pending_amt;
    String month;

    /**
     * Argument order matches the field order; all six are Strings, so a swapped pair compiles and
     * is stored silently.
     */
    public UnPaid_Fetching_Class(String fee_type, String amount, String frequency, String late_fees, String pending_amt, String month) {

        this.fee_type = fee_type;
        this.amount = amount;
        this.frequency = frequency;
        this.late_fees = late_fees;
        this.pending_amt = pending_amt;
        this.month = month;
    }

    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getLate_fees() {
        return late_fees;
    }

    public void setLate_fees(String late_fees) {
        this.late_fees = late_fees;
    }

    public String getPending_amt() {
        return pending_amt;
    }

    public void setPending_amt(String pending_amt) {
        this.pending_amt = pending_amt;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
