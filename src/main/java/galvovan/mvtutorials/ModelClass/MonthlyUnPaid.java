/*
 * Holds one unpaid entry as month, amount and frequency strings, all set by the constructor. The
 * amount is kept as text, not as a number.
 */
package galvovan.mvtutorials.ModelClass;

public class MonthlyUnPaid {

    String month;
    String amount;
    String frequency;

    public MonthlyUnPaid(String month, String amount, String frequency) {
        this.month = month;
        this.amount = amount;
        this.frequency = frequency;
    }

    public String getMonth() {
        return month;
    }

    public String getAmount() {
        return amount;
    }

    public String getFrequency() {
        return frequency;
    }
}
