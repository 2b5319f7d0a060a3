/*
 * Shows the student's exams, first from the Room exam table and then, when a network is up, from
 * the server list for the school or college user type. Cached rows are read on a plain thread and
 * handed to the UI thread. A server reply replaces the list on screen, clears the table and writes
 * the new rows back. The field all_exam_fetching_classes stays null until a reply is parsed, and
 * both the cache path and saveTask depend on it.
 */
package galvovan.mvtutorials;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Adapter.ExamAdapter.All_Exam_Adapeter;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.All_Exam_fetching_Class;
import galvovan.mvtutorials.RoomData.ExamData.ExamDatabaseClient;
import galvovan.mvtutorials.RoomData.ExamData.Exam_Fetching;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class All_Exam_Activity extends AppCompatActivity {

    private RecyclerView recyclerview;
    All_Exam_Adapeter adapter;
    ArrayList<All_Exam_fetching_Class> arrayList;
    /**
     * Null until a non-empty server reply has been parsed. Once set, it marks that fresh data is
     * on screen and is the source that saveTask copies into Room.
     */
    List<All_Exam_fetching_Class> all_exam_fetching_classes;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_exam_);
        recyclerview = findViewById(R.id.allexam_recycler);

        arrayList = new ArrayList<>();
        adapter = new All_Exam_Adapeter(this, arrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);

        progressBar = findViewById(R.id.exam_progress);
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // With no active network only the cache is shown. With one, the cache load starts first so
        // rows can appear while the request is still pending.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting() && arrayList != null) {
            try {
                fetchfromRoom();

                SharedPreferences mPrefs2 = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
                String userType = mPrefs2.getString("usertype", "");

                // The saved user type is matched against the school and college string resources
                // to pick the URL. Any other value shows a toast and leaves just the cached rows.
                if (userType.equals(getResources().getString(R.string.school))) {
                    getAllExams(Api.all_exam_list);
                } else if (userType.equals(getResources().getString(R.string.college))) {
                    getAllExams(Api.all_exam_list_clg);
                } else {
                    Toast.makeText(getApplicationContext(), "Wrong User Type", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        } else {
            fetchfromRoom();
        }
    }

    private void fetchfromRoom() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Room is queried on this background thread, and the rows are mapped to the list
                // model here so the UI thread only swaps the list contents.
                List<Exam_Fetching> recipeList = ExamDatabaseClient.getInstance(All_Exam_Activity.this).getAppDatabase()
                        .examDao()
                        .getAll();
                final List<All_Exam_fetching_Class> cached = new ArrayList<>();
                for (Exam_Fetching recipe : recipeList) {
                    All_Exam_fetching_Class ex = new All_Exam_fetching_Class(recipe.getExamid(), recipe.getExamname(), recipe.getExamdate(),
                            recipe.getExamtype(), recipe.getSubjectname(), recipe.getTotalmark(), recipe.getStudentmark(), recipe.getExamhash(),
                            recipe.getTotalduration(), recipe.getTotalquestion(), recipe.getExam_time_duration(), recipe.getObtainmarks());
                    cached.add(ex);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Guards against the cache thread finishing after the server reply. Once
                        // all_exam_fetching_classes is set, older cached rows must not overwrite
                        // the fresh list.
                        if (all_exam_fetching_classes != null) return; // a reply is already on screen
                        arrayList.clear();
                        arrayList.addAll(cached);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void getAllExams(String url) {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences mPrefs = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        // Read once here and captured by getParams, which Volley calls when it builds the POST
        // body.
        final String grnum = mPrefs.getString("gr_num", "");

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // This parse only checks that the body is a JSON array. A reply that is not an
                    // array throws JSONException and ends in the catch, leaving the cached rows on
                    // screen.
                    new JSONArray(response);
                    Log.e("TAG", "jsonresponse: " + response);
                    // Only the exact text "[]" counts as empty here. The table and the list are
                    // left as they are, so any cached exams stay visible.
                    if (response.equals("[]")) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "No Exams", Toast.LENGTH_LONG).show();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        // AsyncTask.execute runs tasks one after another in the order they were
                        // started, so this delete finishes before the inserts queued by saveTask
                        // below.
                        deletetask();
                        Gson gson = new Gson();
                        // Setting this field also stops a cache load that is still running from
                        // replacing this list.
                        all_exam_fetching_classes = gson.fromJson(response, new TypeToken<List<All_Exam_fetching_Class>>() {
                        }.getType());

                        arrayList.clear();
                        arrayList.addAll(all_exam_fetching_classes);
                        adapter.notifyDataSetChanged();
                        saveTask();
                    }
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Couldn't refresh Exams", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves on screen whatever the cache load put there.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Couldn't refresh Exams", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("grnum", grnum);
                return map;
            }
        };
        // Each attempt gets a 10 second timeout, with Volley's default retry count and backoff
        // multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(getApplicationContext()).add(sr);
    }

    private void saveTask() {

        class SaveTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                // Reads all_exam_fetching_classes on the background thread, so the field must
                // already hold the parsed reply when execute is called, as getAllExams ensures.
                for (int i = 0; i < all_exam_fetching_classes.size(); i++) {
                    All_Exam_fetching_Class exam = all_exam_fetching_classes.get(i);
                    Exam_Fetching tasks = new Exam_Fetching();
                    tasks.setExamid(exam.getExamid());
                    tasks.setExamname(exam.getExamname());
                    tasks.setExamdate(exam.getExamdate());
                    tasks.setExamtype(exam.getExamtype());
                    tasks.setSubjectname(exam.getSubjectname());
                    tasks.setTotalmark(exam.getTotalmark());
                    tasks.setStudentmark(exam.getStudentmark());
                    tasks.setExamhash(exam.getExamhash());
                    tasks.setTotalduration(exam.getTotalduration());
                    tasks.setTotalquestion(exam.getTotalquestion());
                    tasks.setExam_time_duration(exam.getExam_time_duration());
                    tasks.setObtainmarks(exam.getObtainmarks());
                    // Each exam is inserted on its own, after all twelve fields of the server
                    // model are copied into a Room entity.
                    ExamDatabaseClient
                            .getInstance(getApplicationContext())
                            .getAppDatabase()
                            .examDao()
                            .insert(tasks);
                }
                return null;
            }
        }
        SaveTask st = new SaveTask();
        st.execute();
    }

    private void deletetask() {

        class Delete extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                // Empties the whole exam table off the UI thread, because Room rejects queries on
                // the main thread by default.
                ExamDatabaseClient
                        .getInstance(getApplicationContext())
                        .getAppDatabase()
                        .examDao()
                        .deleteAll();
                return null;
            }
        }
        Delete delete = new Delete();
        delete.execute();
    }

}
