/*
 * Runs a timed exam. On start it picks the school or college question endpoint from the stored
 * user type, posts the stored gr_num and the exam id, and turns the returned JSON array into
 * question items shown through ExamsQuestionAdapter. A countdown of the given number of minutes
 * starts once questions arrive. When the user confirms submission, or the countdown reaches zero,
 * autosubmitpaper reduces the per-question values held by the adapter to totals and posts them to
 * the matching result endpoint. Result_Activity opens only after the server answers, carrying part
 * of the incoming exam details plus the computed totals.
 */
package galvovan.mvtutorials;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Adapter.ExamAdapter.ExamsQuestionAdapter;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.Exam_Question_Fetching;
import galvovan.mvtutorials.ModelClass.Options_Fetching;
import galvovan.mvtutorials.ModelClass.Options_True_Or_False;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Exams_Activity extends AppCompatActivity {

    /**
     * Exam details copied from the launching Intent's extras in onCreate. Date, type, name, dur,
     * totalq and totalmar go on unchanged to the result screen; the incoming totala, correcta,
     * answera and obtmar are not forwarded, and their keys carry freshly computed values instead.
     */
    String type,correcta,answera;
    String date,dur,totalq;
    String name;
    String obtmar;
    String totalmar;
    String totala;
    /**
     * totaltime holds the exam length in whole minutes as text, and ExamTimer parses it with
     * Integer.parseInt.
     */
    String examid,totaltime;
    Button submit_exam;
    ProgressBar progressBar;

    ArrayList<Exam_Question_Fetching> arrayList;

    /**
     * Scratch lists filled while parsing options. They are never cleared, so they keep growing
     * across all questions of one response.
     */
    List<Options_Fetching> options_fetchings;
    List<Options_True_Or_False> options_true_or_falses;
    ArrayList<String>optionarray;
    /**
     * Question items handed to the adapter, in the order the server returns them.
     */
    List<Exam_Question_Fetching> exam_fetching_classes;


    ExamsQuestionAdapter adapter;

    private RecyclerView recyclerview;

    TextView nores;

    TextView mTextField;

    /**
     * Per-question values copied out of the adapter and parsed in autosubmitpaper; rebuilt on each
     * submission attempt.
     */
    List<Integer> totalMarks;
    List<String >totalanswerAttempt;
    List<Integer> totalAttempt;
    List<Integer> totalcorectAttempt;
    Intent intent;
    // the result screen, opened once the server has stored the result
    Intent resultIntent;
    /**
     * Kept so onDestroy can cancel it. A timer left running would still reach onFinish and call
     * autosubmitpaper after the screen is gone.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exams_);

        mTextField = findViewById(R.id.timer);


        recyclerview = findViewById(R.id.allquestion_recycler);
        arrayList = new ArrayList<>();
        options_fetchings = new ArrayList<>();
        exam_fetching_classes = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setNestedScrollingEnabled(false);
        options_true_or_falses = new ArrayList<>();
        optionarray = new ArrayList<>();

        intent= getIntent();
        examid = intent.getStringExtra("examid");
        date = intent.getStringExtra("date");
        type = intent.getStringExtra("type");
        name = intent.getStringExtra("name");
        dur = intent.getStringExtra("duration");
        totalq = intent.getStringExtra("totalqu");
        totala = intent.getStringExtra("totalattempt");
        correcta = intent.getStringExtra("correctattempt");
        answera = intent.getStringExtra("answerattempt");
        totalmar = intent.getStringExtra("totalmarks");
        obtmar = intent.getStringExtra("obtainmarks");
        totaltime = intent.getStringExtra("timeduration");


        totalAttempt =new ArrayList<>();
        progressBar = findViewById(R.id.tt_progress);


        // The stored usertype chooses the school or college endpoint. Any other value shows only a
        // toast, so no questions are requested and the adapter is never created.
        SharedPreferences prefsusertype = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        String usertype = prefsusertype.getString("usertype", "");

        if (usertype.equals(getResources().getString(R.string.school))){
            getAllQuestion(examid, Api.to_give_exam);
        }

        else if (usertype.equals(getResources().getString(R.string.college))){
            getAllQuestion(examid,Api.to_give_exam_clg);

        }else {
            Toast.makeText(getApplicationContext(), "Wrong User Type", Toast.LENGTH_SHORT).show();
        }
        submit_exam = findViewById(R.id.submit_Exam);
        // A manual submit always goes through a confirmation dialog; the timer path calls
        // autosubmitpaper directly.
        submit_exam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                submitpaperdialog();
            }
        });

    }

    /**
     * Posts gr_num and the exam id to url and builds one Exam_Question_Fetching per element of the
     * returned array. It runs asynchronously: the spinner shows now and is hidden by whichever
     * callback runs. The adapter exists only after a non-empty response has been parsed.
     */
    private void getAllQuestion(String examid,String url) {
        try {

            progressBar.setVisibility(View.VISIBLE);
            SharedPreferences prefsgrid = getSharedPreferences("AllDataUser", MODE_APPEND);
            final String grnum = prefsgrid.getString("gr_num", "");


            StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // A literal "[]" body means no questions, so the spinner is hidden and no
                        // timer starts.
                        if (response.equals("[]")) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "No Exams", Toast.LENGTH_SHORT).show();
                        } else {

                            JSONArray jsonArray = new JSONArray(response);

                            Log.e("TAG", "jsonresponse: " + response);

                            // The countdown starts as soon as a non-empty response arrives, before
                            // any question is parsed.
                            ExamTimer();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                progressBar.setVisibility(View.GONE);
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each question needs question, question_img, ques_mark,
                                // question_type and question_id. A missing key throws
                                // JSONException, which ends the whole parse with a toast and no
                                // adapter attached.
                                Exam_Question_Fetching cl = new Exam_Question_Fetching(jsonObject.getString("question"),jsonObject.getString("question_img"),jsonObject.getString("ques_mark"),jsonObject.getString("question_type"), jsonObject.getString("question_id"));
                                // true_false questions read only option_txt1 from each options
                                // entry; every other type reads four texts, four images and four
                                // is_ans flags.
                                if (jsonObject.getString("question_type").equals("true_false")){

                                    JSONArray ja = jsonObject.getJSONArray("options");
                                    for (int j = 0; j < ja.length(); j++) {
                                        JSONObject jsonObject1 = ja.getJSONObject(j);

                                        Options_True_Or_False op = new Options_True_Or_False(jsonObject1.getString("option_txt1"));
                                        options_true_or_falses.add(op);
                                        // The shared list holds every true/false option seen so
                                        // far, so this loop leaves cl with the last one added,
                                        // which is this question's latest option. For entries
                                        // "True" then "False", cl ends with "False".
                                        for (int k = 0; k < options_true_or_falses.size(); k++) {
                                            cl.setTrueorfalseans(options_true_or_falses.get(k).getOption());
                                        }

                                    }
                                }else {
                                    JSONArray ja = jsonObject.getJSONArray("options");
                                    for (int j = 0; j < ja.length(); j++) {
                                        JSONObject jsonObject1 = ja.getJSONObject(j);
                                        Options_Fetching op = new Options_Fetching(jsonObject1.getString("option_txt1"), jsonObject1.getString("option_txt2"),
                                                jsonObject1.getString("option_txt3"), jsonObject1.getString("option_txt4"),
                                                jsonObject1.getString("option_img1"), jsonObject1.getString("option_img2"),
                                                jsonObject1.getString("option_img3"), jsonObject1.getString("option_img4"),
                                                jsonObject1.getString("is_ans1"), jsonObject1.getString("is_ans2"),
                                                jsonObject1.getString("is_ans3"), jsonObject1.getString("is_ans4"));
                                        options_fetchings.add(op);

                                        // The shared list keeps growing; the last entry (this question's options) wins
                                        for (int k = 0; k < options_fetchings.size(); k++) {
                                            cl.setOption_txt1(options_fetchings.get(k).getOption_txt1());
                                            cl.setOption_txt2(options_fetchings.get(k).getOption_txt2());
                                            cl.setOption_txt3(options_fetchings.get(k).getOption_txt3());
                                            cl.setOption_txt4(options_fetchings.get(k).getOption_txt4());
                                            cl.setOption_img1(options_fetchings.get(k).getOption_img1());
                                            cl.setOption_img2(options_fetchings.get(k).getOption_img2());
                                            cl.setOption_img3(options_fetchings.get(k).getOption_img3());
                                            cl.setOption_img4(options_fetchings.get(k).getOption_img4());
                                            cl.setIs_ans1(options_fetchings.get(k).getIs_ans1());
                                            cl.setIs_ans2(options_fetchings.get(k).getIs_ans2());
                                            cl.setIs_ans3(options_fetchings.get(k).getIs_ans3());
                                            cl.setIs_ans4(options_fetchings.get(k).getIs_ans4());

                                        }
                                    }

                                }


                                exam_fetching_classes.add(cl);
                            }
                            // A new adapter is built over the full list after the loop.
                            // autosubmitpaper later reads per-question values back from it through
                            // getCheckBoxValue, getTotalAttempt, getCorrectAttempt and
                            // getAnswerAttempt.
                            adapter = new ExamsQuestionAdapter(getApplicationContext(), exam_fetching_classes);
                            adapter.notifyDataSetChanged();
                            recyclerview.setAdapter(adapter);
                        }
                    }
                    catch (JSONException e) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("grnum", grnum);
                    params.put("examid", examid);
                    return params;
                }

            };
            // 100000 ms is the per-attempt socket timeout; retry count and backoff keep Volley's
            // defaults.
            strReq.setRetryPolicy(new DefaultRetryPolicy(100000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(strReq);
        }catch (Exception e){}
    }




    /**
     * Back press asks for confirmation, and choosing yes finishes the screen without submitting
     * anything.
     */
    @Override
    public void onBackPressed() {

        back();

    }
    void back(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Sure You Want To Exit ?");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int on) {
                finish();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int on) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Confirmation before a manual submit. Continue only closes the dialog, and the timer keeps
     * running.
     */
    void submitpaperdialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Submit Paper ?");
        builder.setPositiveButton("Submit Exam", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int on) {

                autosubmitpaper();
            }
        });

        builder.setNegativeButton("Continue ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int on) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Counts down totaltime minutes, shows the remaining time each second as
     * hours:minutes:seconds, and submits automatically at zero.
     */
    void ExamTimer() {
        int time = Integer.parseInt(totaltime);

        countDownTimer = new CountDownTimer(TimeUnit.MINUTES.toMillis(time), 1000) {
            public void onTick(long millisUntilFinished) {
                // Each field is the remainder after removing the larger unit. For 5400000 ms this
                // gives 1 hour, 90 - 60 = 30 minutes and 5400 - 5400 = 0 seconds, shown as
                // 01:30:00.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                mTextField.setText(hms);
            }

            public void onFinish() {
                mTextField.setText("Time Up!");
                // Submission at time-up skips the confirmation dialog.
                autosubmitpaper();
            }
        }.start();

    }

    /**
     * Reads four lists of per-question values from the adapter, reduces each to a single value,
     * posts them via generateResult and prepares the result Intent. If the adapter is not yet set
     * or a numeric value fails to parse, the exception is caught and only a Please Wait toast
     * appears.
     */
    public void autosubmitpaper() {

        try {
            String marks = "";
            String attempt = "";
            String correctAttempt = "";
            String answerAttempt = "";
            String tar = "";

            // The lists are replaced on every call, so a second submission after a failed save
            // starts from fresh copies of the adapter's current values.
            totalMarks = new ArrayList<>(adapter.getCheckBoxValue().size());
            totalAttempt = new ArrayList<>(adapter.getTotalAttempt().size());
            totalcorectAttempt = new ArrayList<>(adapter.getCorrectAttempt().size());
            totalanswerAttempt = new ArrayList<>(adapter.getAnswerAttempt().size());

            // Checkbox, attempt and correct-attempt values must be integer strings for parseInt;
            // answer attempts are kept as text.
            for (int i = 0; i < adapter.getCheckBoxValue().size(); i++) {

                marks = marks + adapter.getCheckBoxValue().get(i);
                totalMarks.add(Integer.parseInt(adapter.getCheckBoxValue().get(i)));


                tar = tar + "\n" + i + " " + adapter.getCheckBoxValue().get(i);

            }


            for (int i = 0; i < adapter.getTotalAttempt().size(); i++) {

                attempt = attempt + adapter.getTotalAttempt().get(i);

                totalAttempt.add(Integer.parseInt(adapter.getTotalAttempt().get(i)));


                tar = tar + "\n" + i + " " + adapter.getTotalAttempt().get(i);

            }


            for (int i = 0; i < adapter.getCorrectAttempt().size(); i++) {

                correctAttempt = correctAttempt + adapter.getCorrectAttempt().get(i);

                totalcorectAttempt.add(Integer.parseInt(adapter.getCorrectAttempt().get(i)));


                tar = tar + "\n" + i + " " + adapter.getCorrectAttempt().get(i);

            }

            for (int i = 0; i < adapter.getAnswerAttempt().size(); i++) {

                answerAttempt = answerAttempt + adapter.getAnswerAttempt().get(i);

                totalanswerAttempt.add(adapter.getAnswerAttempt().get(i));


                tar = tar + "\n" + i + " " + adapter.getAnswerAttempt().get(i);

            }

            // Marks, attempts and correct attempts are summed as integers. For example, values
            // "2", "0" and "3" give 5.
            int totalmarkssum = 0;

            for (int i = 0; i < totalMarks.size(); i++) {
                int marksInt = totalMarks.get(i);
                totalmarkssum += marksInt;
            }


            int totalAttemptsum = 0;

            for (int i = 0; i < totalAttempt.size(); i++) {
                int marksInt = totalAttempt.get(i);
                totalAttemptsum += marksInt;
            }

            int totalcorrectAttemptsum = 0;

            for (int i = 0; i < totalcorectAttempt.size(); i++) {
                int marksInt = totalcorectAttempt.get(i);
                totalcorrectAttemptsum += marksInt;
            }

            // Answer attempts are joined rather than added, so "A" followed by "C" gives "AC".
            String totalanswerAttemptsum = "";

            for (int i = 0; i < totalanswerAttempt.size(); i++) {
                String marksInt = totalanswerAttempt.get(i);
                totalanswerAttemptsum += marksInt;
            }


            String obtained = String.valueOf(totalmarkssum);
            String attempted = String.valueOf(totalAttemptsum);
            String correct = String.valueOf(totalcorrectAttemptsum);
            String answers = String.valueOf(totalanswerAttemptsum);


            // The same user type check as in onCreate picks the school or college result endpoint.
            // For other values nothing is saved, and the result Intent is built but never started.
            SharedPreferences prefsusertype = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
            String usertype = prefsusertype.getString("usertype", "");
            if (usertype.equals(getResources().getString(R.string.school))){
                generateResult(obtained,attempted,correct,answers,Api.generate_result);
            }

            else if (usertype.equals(getResources().getString(R.string.college))){
                generateResult(obtained,attempted,correct,answers,Api.generate_result_clg);

            }else {
                Toast.makeText(getApplicationContext(), "Wrong User Type", Toast.LENGTH_SHORT).show();
            }

            // This is assigned after generateResult is called but still in time. Volley delivers
            // responses on the main thread, which is busy running this method, so onResponse reads
            // resultIntent only after it is set.
            resultIntent = new Intent(Exams_Activity.this,Result_Activity.class);

            resultIntent.putExtra("date", date);
            resultIntent.putExtra("type", type);
            resultIntent.putExtra("name", name);
            resultIntent.putExtra("duration", dur);
            resultIntent.putExtra("totalqu", totalq);
            resultIntent.putExtra("totalattempt",attempted);
            resultIntent.putExtra("correctattempt", correct);
            resultIntent.putExtra("answerattempt", answers);
            // totalmarks forwards the incoming maximum marks, while obtainmarks carries the
            // computed sum.
            resultIntent.putExtra("totalmarks", totalmar);
            resultIntent.putExtra("obtainmarks", obtained);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Please Wait", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Posts the computed totals with gr_num and the exam id. A progress dialog stays up until a
     * callback dismisses it. A successful response opens the result screen and closes this one; an
     * error leaves the exam open so the user can submit again.
     */
    public void generateResult(String totalMarks, String Numofattempt,String CorrectAttempt,String AnswerAttempt,String url) {

        try {


            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Generating Result Please Wait");
            progressDialog.show();
            SharedPreferences prefsgrid = getSharedPreferences("AllDataUser", MODE_APPEND);
            final String grnum = prefsgrid.getString("gr_num", "");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {

                            Log.e("Responce",response);
                            progressDialog.dismiss();
                            // Any successful reply counts as saved, and its body is only logged.
                            startActivity(resultIntent);
                            finish();
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Result not saved, submit again", Toast.LENGTH_SHORT).show();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();

                    // Parameter names differ from the server keys: totalMarks carries the obtained
                    // sum and Numofattempt the attempt count.
                    params.put("grnum",grnum);
                    params.put("examid", examid);
                    params.put("totalmarks",totalMarks );
                    params.put("noattempt", Numofattempt);
                    params.put("correctattempt", CorrectAttempt);
                    params.put("answerattempt", AnswerAttempt);

                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Callback shape for reporting a picked option by question position and option position.
     */
    public interface OnOptionSelected {
        void onOptionSelected(int questionPosition, int selectedOptionPosition);
    }

}
