/*
 * Room row for one fee payment: the receipt, amount, date, fees month, pay mode, late fees and
 * fees type, each stored as text, plus a generated id.
 */
package galvovan.mvtutorials.RoomData.ReportData;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class FeesHistoryFetching {
    /**
     * Room assigns this key on insert while it is still 0.
     */
    @PrimaryKey(autoGenerate = true)
    int id;

    @ColumnInfo(name = "reciept")
    String reciept;

    /**
     * Kept as text, so a value such as "1500" stays a string and must be parsed before any
     * arithmetic.
     */
    @ColumnInfo(name = "amount")
    String amount;

    @ColumnInfo(name = "date")
    String date;

    /**
     * The month the payment covers is stored in its own column, separate from the payment date.
     */
    @ColumnInfo(name = "feesmonth")
    String feesmonth;

    @ColumnInfo(name = "paymode")
    String paymode;

    /**
     * Late fees have their own column apart from amount, and nothing in this class combines the
     * two.
     */
    @ColumnInfo(name = "latefees")
    String latefees;

    @ColumnInfo(name = "feestype")
    String feestype;

    public String getReciept() {
        return reciept;
    }

    public void setReciept(String reciept) {
        this.reciept = reciept;
    }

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
