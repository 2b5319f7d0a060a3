/*
 * Shows a result passed in as string extras on the launching Intent, and turns total and obtained
 * marks into a whole-number percentage that drives a star rating and a one-word remark. onCreate
 * binds the views, copies each extra into its TextView, then calls percentage() a second time
 * outside the try block so the rating can run. Rating and remark use the same five percentage
 * bands, so the number of yellow stars always matches the label shown. percentage() also leaves
 * the parsed marks and the result in the int fields as a side effect.
 */
package galvovan.mvtutorials;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class Result_Activity extends AppCompatActivity {
    /**
     * Display fields filled straight from the extras; remark holds the band label chosen by
     * remark(int).
     */
    TextView tdate, ttype, tname, tdur, ttotalq, ttotala, tcorrecta, ttotalmar, tobtmar, tpercent, remark;
    String date, type, name, dur, totalq, totala, correcta, totalmar, obtmar;

    Intent intent;
    /**
     * Written by percentage() each time it succeeds, so they hold the last parsed total, obtained
     * marks and truncated percentage.
     */
    int totalmarks, obtainmarks, percentage;
    /**
     * Tinted yellow from star1 upward; how many get tinted depends on the percentage band.
     */
    ImageView star1, star2, star3, star4, star5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_);
        tdate = findViewById(R.id.tdate);
        ttype = findViewById(R.id.ttype);
        tname = findViewById(R.id.tname);
        tdur = findViewById(R.id.tdur);
        ttotalq = findViewById(R.id.ttque);
        ttotala = findViewById(R.id.ttamp);
        tcorrecta = findViewById(R.id.tcor);
        ttotalmar = findViewById(R.id.ttmar);
        tobtmar = findViewById(R.id.tomar);
        tpercent = findViewById(R.id.tpercent);
        remark = findViewById(R.id.remake);
        star1 = findViewById(R.id.s1);
        star2 = findViewById(R.id.s2);
        star3 = findViewById(R.id.s3);
        star4 = findViewById(R.id.s4);
        star5 = findViewById(R.id.s5);

        intent = getIntent();
        try {
            date = intent.getStringExtra("date");
            type = intent.getStringExtra("type");
            name = intent.getStringExtra("name");
            dur = intent.getStringExtra("duration");
            totalq = intent.getStringExtra("totalqu");
            totala = intent.getStringExtra("totalattempt");
            correcta = intent.getStringExtra("correctattempt");
            totalmar = intent.getStringExtra("totalmarks");
            obtmar = intent.getStringExtra("obtainmarks");

            tdate.setText(date);
            ttype.setText(type);
            tname.setText(name);
            tdur.setText(dur + " min");
            ttotalq.setText(totalq);
            ttotala.setText(totala);
            tcorrecta.setText(correcta);
            ttotalmar.setText(totalmar);
            tobtmar.setText(obtmar);
            // The percent text uses the same integer math as the rating below, so 2 of 3 marks
            // shows "66%" rather than a rounded value.
            tpercent.setText(percentage(totalmar, obtmar) + "%");
        } catch (Exception e) {
        }
        /* ________Rating Functioning_______ */
        String s = percentage(totalmar, obtmar);

        // no percentage without a whole total and obtained mark, so no rating either
        if (s != null) {
            // s comes from String.valueOf(int) inside percentage(), so parsing it back cannot
            // fail.
            int t = Integer.parseInt(s);
            Rating(this, t);
            remark(t);
        }
        /* ________Rating Functioning_______ */

    }

    /* ____________Rating Function________ */
    void Rating(Context context, int t) {
        // Bands: up to 35 gives one star, 36–50 two, 51–60 three, 61–80 four, above 80 five. Since
        // t is an int, every value falls into exactly one branch, and negatives fall into the
        // first. For example, 7 of 10 marks gives 70, which tints four stars.
        if (t <= 35) {
            star1.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
        } else if (t >= 36 && t <= 50) {
            star1.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
            star2.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
        } else if (t >= 51 && t <= 60) {
            star1.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
            star2.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
            star3.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
        } else if (t >= 61 && t <= 80) {
            star1.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
            star2.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
            star3.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
            star4.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
        } else if (t > 80) {
            star1.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
            star2.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
            star3.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
            star4.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
            star5.setColorFilter(ContextCompat.getColor(context, R.color.yellow));
        }
    }

    /**
     * Uses the same bands as Rating. For example, 45 sets "Average" and 81 sets "Excellent".
     */
    void remark(int t) {
        if (t <= 35) {
            remark.setText("poor");
        } else if (t >= 36 && t <= 50) {
            remark.setText("Average");

        } else if (t >= 51 && t <= 60) {
            remark.setText("Good");

        } else if (t >= 61 && t <= 80) {
            remark.setText("Very Good");

        } else if (t > 80) {
            remark.setText("Excellent");
        }
    }

    /**
     * Returns the obtained-to-total ratio times 100 as a decimal string, truncated by integer
     * division (13 of 20 gives 1300 / 20 = 65). It returns null if either argument is null or not
     * a whole number, because Integer.valueOf throws, and also if the total is 0, because the
     * division throws ArithmeticException; the empty catch absorbs both.
     */
    String percentage(String total, String obtained) {
        String percent = null;
        try {
            totalmarks = Integer.valueOf(total);
            obtainmarks = Integer.valueOf(obtained);
            percentage = obtainmarks * 100 / totalmarks;
            percent = String.valueOf(percentage);
            Log.e("Percent", percent);
            return percent;
        } catch (Exception e) {
        }
        return percent;
    }
}
