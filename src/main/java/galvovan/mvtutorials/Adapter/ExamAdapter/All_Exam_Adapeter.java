/*
 * Lists exams in rows showing name, date, type, subject, marks, duration and question count, and
 * gives each row three actions. For an exam with a recorded mark, the main button opens
 * Result_Activity. For an unmarked exam, it compares today's date with the exam date and reveals a
 * password panel only on the same day. The panel's start button checks the typed text against the
 * exam hash; on a match it opens Exams_Activity and finishes the host, and its close icon
 * collapses the panel again. A second button opens OnlineQuestionActivity directly, with no date
 * or password check.
 */
package galvovan.mvtutorials.Adapter.ExamAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Exams_Activity;
import galvovan.mvtutorials.ModelClass.All_Exam_fetching_Class;
import galvovan.mvtutorials.OnlineQuestionActivity;
import galvovan.mvtutorials.R;
import galvovan.mvtutorials.Result_Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class All_Exam_Adapeter extends RecyclerView.Adapter<All_Exam_Adapeter.ViewHolder> {
    List<All_Exam_fetching_Class> arrayList;
    Context context;

    /**
     * The context must be an Activity for the finish call in checkPassword; it is also used for
     * toasts and startActivity.
     */
    public All_Exam_Adapeter(Context context, List<All_Exam_fetching_Class> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Set the view to the layout resource
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_first_layout, parent, false);
        // Return a new holder instance
        ViewHolder vh = new ViewHolder(view);
        return vh;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final  int position) {

        final All_Exam_fetching_Class repo = arrayList.get(position);
        holder.name.setText(repo.getExamname());
        holder.date.setText(repo.getExamdate());
        holder.type.setText("Type: "+repo.getExamtype());
        holder.subname.setText("Subject: "+repo.getSubjectname());
        // For example, a student mark of 18 and a total of 25 give "Marks: 18/25"; an unmarked
        // exam shows its mark as "-".
        holder.marks.setText("Marks: "+repo.getStudentmark()+"/"+repo.getTotalmark());
        holder.duration.setText(repo.getTotalduration());
        holder.totalquestion.setText(repo.getTotalquestion());
        // Listeners are attached again on every bind so they capture this row's record;
        // closeLayout and checkPassword only attach listeners and change nothing else.
        closeLayout(holder);
        checkPassword(holder,repo.getExamhash(),repo.getExamid(),repo);
        // setFocusable(false) also clears the focusable-in-touch-mode flag set just before it.
        // Each button therefore ends up clickable but not focusable, so the first tap fires its
        // click.
        holder.btnview.setFocusableInTouchMode(true);
        holder.btnview.setFocusable(false);
        holder.btnview.setClickable(true);
        holder.btnview1.setFocusableInTouchMode(true);
        holder.btnview1.setFocusable(false);
        holder.btnview1.setClickable(true);
            // A mark of "-" means no score is recorded yet. It decides both the button label here
            // and what the click does below.
            if (repo.getStudentmark().equals("-"))
            {
                holder.btnview.setText("view exam");
            }else {
                holder.btnview.setText("view result");
            }

        // Today's date is formatted as dd-MM-yyyy once per bind and captured by the click
        // listener, so the comparison uses the date of binding, not the date of the click.
        final Calendar c = Calendar.getInstance();
        Date time = c.getTime();
        System.out.println("Current time => " + time);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        final String formattedDate = df.format(c.getTime());
        holder.btnview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    if (repo.getStudentmark().equals("-"))
                    {
                        String startdate = formattedDate;
                        String enddate = repo.getExamdate();
                        Date date_ = new Date();
                        Date datenow_ = new Date();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        // Parsing today's formatted string gives midnight of today, and the exam
                        // date is parsed with the same pattern, so the two compare equal on the
                        // exam day whatever the time. If the exam date fails to parse, datenow_
                        // keeps the current instant, which is later than today's midnight, so the
                        // result is negative and the upcoming-exam toast appears.
                        try {
                            date_ = dateFormat.parse(startdate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            datenow_ = dateFormat.parse(enddate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String localTime = new SimpleDateFormat("HH:mm:ss").format(c.getTimeInMillis());
                        Integer.parseInt(repo.getTotalduration());
                        // The result is negative, zero or positive. With the exam one day after
                        // today it is negative, and the exam date and time are toasted. With the
                        // exam one day before today it is positive, and the "over" toast is shown.
                        long days = date_.compareTo(datenow_);
                        localTime.compareTo(repo.getExam_time_duration());
                        if (days < 0) {
                            Toast.makeText(context, "Your Exam date is : " + repo.getExamdate() + " at " + repo.getExam_time_duration(), Toast.LENGTH_SHORT).show();
                        } else if (days > 0) {
                            Toast.makeText(context, "Your Exam date is over", Toast.LENGTH_SHORT).show();
                        }
                        // Only on the exam day does the row hide the button and show the password
                        // panel and close icon; closeLayout reverses these three visibility
                        // changes.
                        if (days == 0)
                        {
                            holder.close.setVisibility(View.VISIBLE);
                            holder.exam_layout.setVisibility(View.VISIBLE);
                            holder.btnview.setVisibility(View.GONE);
                        }
                    }
                    else {
                        // A marked exam opens the result screen, and the attempt counts are passed
                        // as empty strings.
                        Intent intent = new Intent(context, Result_Activity.class);
                        intent.putExtra("date", repo.getExamdate());
                        intent.putExtra("type", repo.getExamtype());
                        intent.putExtra("name", repo.getSubjectname());
                        intent.putExtra("duration", repo.getExam_time_duration());
                        intent.putExtra("totalqu", repo.getTotalquestion());
                        intent.putExtra("totalattempt", "");
                        intent.putExtra("correctattempt", "");
                        intent.putExtra("totalmarks", repo.getTotalmark());
                        intent.putExtra("obtainmarks", repo.getObtainmarks());
                        context.startActivity(intent);
                    }
            }
        });

        holder.btnview1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the online questions for any exam as soon as the button is tapped,
                // whatever the exam date or the mark.
                Intent intent = new Intent(context, OnlineQuestionActivity.class);
                intent.putExtra("examid", repo.getExamid());
                intent.putExtra("date", repo.getExamdate());
                intent.putExtra("type", repo.getExamtype());
                intent.putExtra("name", repo.getSubjectname());
                intent.putExtra("duration", repo.getExam_time_duration());
                intent.putExtra("totalqu", repo.getTotalquestion());
                intent.putExtra("totalattempt", "");
                intent.putExtra("correctattempt", "");
                intent.putExtra("totalmarks", repo.getTotalmark());
                intent.putExtra("obtainmarks", repo.getObtainmarks());
                context.startActivity(intent);
            }
        });
    }
    /**
     * Restores the collapsed state: hides the panel and close icon and shows the main button
     * again.
     */
    public void closeLayout(final ViewHolder holder){
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.close.setVisibility(View.GONE);
                holder.exam_layout.setVisibility(View.GONE);
                holder.btnview.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * pass is the record's exam hash. It is compared as plain, case-sensitive text with the
     * trimmed input, so spaces the user types before or after the password are ignored.
     */
    public void checkPassword(final ViewHolder holder, final String pass, final String examid, final All_Exam_fetching_Class repo){
        holder.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The emptiness check runs on the untrimmed text, so input made only of spaces
                    // passes it and reaches the comparison as an empty string; a truly empty field
                    // only gets an error message.
                    if (TextUtils.isEmpty(holder.editpassword.getText().toString())) {
                        holder.editpassword.setError("Enter Password");
                    } else {
                        holder.editpassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        String passwordis = holder.editpassword.getText().toString().trim();
                        if (pass.equals(passwordis)) {
                            Toast.makeText(context, "All The Best", Toast.LENGTH_SHORT).show();

                            // Carries the same extras as the result screen, plus examid and
                            // timeduration, which holds the total duration rather than the exam
                            // time.
                            Intent intent = new Intent(context, Exams_Activity.class);
                            intent.putExtra("examid", examid);
                            intent.putExtra("date", repo.getExamdate());
                            intent.putExtra("type", repo.getExamtype());
                            intent.putExtra("name",repo.getSubjectname());
                            intent.putExtra("duration", repo.getExam_time_duration());
                            intent.putExtra("totalqu",repo.getTotalquestion());
                            intent.putExtra("totalattempt","");
                            intent.putExtra("correctattempt","");
                            intent.putExtra("totalmarks",repo.getTotalmark());
                            intent.putExtra("obtainmarks",repo.getObtainmarks());
                            intent.putExtra("timeduration",repo.getTotalduration());
                            // The hosting screen is finished right after the exam screen starts.
                            // If the context is not an Activity, the cast throws after
                            // startActivity has already run, and the catch below shows the
                            // exception as a toast.
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else {
                            holder.editpassword.setError("Wrong Password");
                        }
                    }
                }catch (Exception e){
                    // Any exception in this handler is shown as a toast with its text instead of
                    // being thrown on.
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /**
     * Ids are positions, so a row's id changes if items are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as the view type means a holder is rebound only to its own position. An
     * expanded password panel therefore stays with its exam and never appears on another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }


    /**
     * Views come from R.layout.exam_first_layout. exam_layout and close start in the visibility
     * that layout gives them and change only through the click handlers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView date;
        public TextView type;
        public TextView subname;
        public TextView marks;
        public TextView duration;
        public Button btnview;
        public Button btnview1;
        public Button start;
        public EditText editpassword;
        public TextView totalquestion;
        public LinearLayout exam_layout;
        ImageView close;


        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.examname);
            date = itemView.findViewById(R.id.examdate);
            type = itemView.findViewById(R.id.examtype);
            subname = itemView.findViewById(R.id.subjectname);
            marks = itemView.findViewById(R.id.marks);
            duration = itemView.findViewById(R.id.duration);
            totalquestion = itemView.findViewById(R.id.totalQuestion);
            btnview = itemView.findViewById(R.id.viewexam);
            btnview1 = itemView.findViewById(R.id.onlinequestion);
            start = itemView.findViewById(R.id.startexam);
            editpassword = itemView.findViewById(R.id.exampassword);
            exam_layout = itemView.findViewById(R.id.exam_layout);
            close = itemView.findViewById(R.id.close);
        }

    }
}
