/*
 * Shows a student's report screen with four lists: fee history, unpaid fees with their total,
 * absence history and results. onCreate wires each RecyclerView to a backing ArrayList and
 * adapter, sets up the expand and collapse icons, then starts loading the cached fee history from
 * Room. When a network is present it also posts four Volley requests, choosing school or college
 * URLs from the stored user type and sending the stored gr_num; each reply is parsed with Gson
 * into its list. A non-empty fee reply replaces the Room cache through a delete task followed by a
 * save task, and sets the field that stops the Room load from overwriting server rows.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Adapter.Report.AttandanceAdapter;
import galvovan.mvtutorials.Adapter.Report.FeesHistoryAdapter;
import galvovan.mvtutorials.Adapter.Report.ResultAdapter;
import galvovan.mvtutorials.Adapter.Report.UnPaidFeesAdapter;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.Absent_History_Fetching;
import galvovan.mvtutorials.ModelClass.FeesHistory_Fetching_Class;
import galvovan.mvtutorials.ModelClass.Result_Fetching_Class;
import galvovan.mvtutorials.ModelClass.UnPaid_Fetching_Class;
import galvovan.mvtutorials.RoomData.Recipe;
import galvovan.mvtutorials.RoomData.ReportData.FeesHistoryDatabaseClient;
import galvovan.mvtutorials.RoomData.ReportData.FeesHistoryFetching;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import org.json.JSONObject;

public class Report_Update_Activity extends AppCompatActivity {

    /**
     * Two separate views: Nodata is looked up from R.id.nodata, while nodata (R.id.nodatatext) is
     * the one the fee reply shows or hides.
     */
    TextView Nodata;
    TextView nodata, totalUnpaidamount;
    /**
     * Hidden only by the unpaid-fees request, on success, on a network error or on unparsable
     * text.
     */
    ProgressBar progressBar;

    RecyclerView recyclerViewresult;
    /**
     * Replaced with the whole parsed result list each time a result reply is handled;
     * resultarraylist holds the copy the adapter shows.
     */
    List<Result_Fetching_Class> result_fetching_classes;
    ResultAdapter resultAdapter;
    ArrayList<Result_Fetching_Class> resultarraylist;

    /**
     * Last parsed unpaid list; its rows are copied into unpaidarrayList, which the adapter reads.
     */
    List<UnPaid_Fetching_Class> unPaid_fetching_classes;
    RecyclerView recyclerViewUnpaid;
    /**
     * Stays null until the first non-empty unpaid reply, because the unpaid RecyclerView gets its
     * adapter only then; totalamount reads from it.
     */
    UnPaidFeesAdapter unPaidFeesAdapter;
    ArrayList<UnPaid_Fetching_Class> unpaidarrayList;


    List<Absent_History_Fetching> absent_history_fetchings;
    AttandanceAdapter attandanceAdapter;
    private RecyclerView recyclerViewansent;
    ArrayList<Absent_History_Fetching> absentarrayList;

    /**
     * Null until a non-empty fee reply is parsed; the Room loader checks it so it does not
     * overwrite server rows, and saveTask reads it to fill the cache.
     */
    List<FeesHistory_Fetching_Class> feesHistory_fetching_classes;
    private RecyclerView recyclerview;
    FeesHistoryAdapter adapter;
    /**
     * Backs the fee history adapter and is written both by the Room loader and by the server
     * reply, each time on the main thread.
     */
    ArrayList<FeesHistory_Fetching_Class> arrayList;
    /**
     * Collapsible sections; each pair of icons on the next line toggles one of them.
     */
    RelativeLayout feeslayout, absentlayout, resultlayout;
    ImageView feesdropdown, feesup, resultdropdown, resultup, absentdropdown, absentup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report__update_);

        feeslayout = findViewById(R.id.feeslayout);
        absentlayout = findViewById(R.id.Absentlayout);
        resultlayout = findViewById(R.id.resultlayout);

        feesdropdown = findViewById(R.id.feesDrop);
        feesup = findViewById(R.id.feesUp);

        absentdropdown = findViewById(R.id.absentDrop);
        absentup = findViewById(R.id.absentUp);


        resultdropdown = findViewById(R.id.resultdrop);
        resultup = findViewById(R.id.resultUp);

        progressBar = findViewById(R.id.progess);
        nodata = findViewById(R.id.nodatatext);
        totalUnpaidamount = findViewById(R.id.totalunpaidamount);

        // The fee adapter is built over the still empty arrayList, so Room or server rows can be
        // added to that same list later and shown with notifyDataSetChanged.
        recyclerview = findViewById(R.id.fees_historyrecycler);
        arrayList = new ArrayList<>();
        adapter = new FeesHistoryAdapter(Report_Update_Activity.this, arrayList);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(manager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);


        feesDrop();


        // Unlike the other lists, no adapter is set here; Unpaid attaches one once data arrives.
        recyclerViewUnpaid = findViewById(R.id.unpaidrecycler);
        unpaidarrayList = new ArrayList<>();
        LinearLayoutManager manager1 = new LinearLayoutManager(getApplicationContext());
        recyclerViewUnpaid.setLayoutManager(manager1);
        recyclerViewUnpaid.setItemAnimator(new DefaultItemAnimator());
        recyclerViewUnpaid.setNestedScrollingEnabled(false);


        recyclerViewansent = findViewById(R.id.absent_historyrecycler);
        absentarrayList = new ArrayList<>();
        attandanceAdapter = new AttandanceAdapter(this, absentarrayList);
        LinearLayoutManager manager2 = new LinearLayoutManager(getApplicationContext());
        recyclerViewansent.setLayoutManager(manager2);
        recyclerViewansent.setItemAnimator(new DefaultItemAnimator());
        recyclerViewansent.setNestedScrollingEnabled(false);
        recyclerViewansent.setAdapter(attandanceAdapter);

        AbsentDrop();

        Nodata = findViewById(R.id.nodata);

        recyclerViewresult = findViewById(R.id.result_historyrecycler);
        resultarraylist = new ArrayList<>();
        resultAdapter = new ResultAdapter(Report_Update_Activity.this, resultarraylist);
        LinearLayoutManager manager3 = new LinearLayoutManager(getApplicationContext());
        recyclerViewresult.setLayoutManager(manager3);
        recyclerViewresult.setItemAnimator(new DefaultItemAnimator());
        recyclerViewresult.setNestedScrollingEnabled(false);
        recyclerViewresult.setAdapter(resultAdapter);

        ResultDrop();

        // getActiveNetworkInfo returns null with no network, so that case falls to the else branch
        // and only the Room cache is loaded.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if ((netInfo != null && netInfo.isConnectedOrConnecting()) && (arrayList != null)) {
            try {
                // The Room load starts first and runs on its own thread alongside the requests; if
                // it finishes after a non-empty fee reply it leaves the server rows in place, and
                // if the fee reply is [] the cached rows stay on screen.
                fetchfromRoom();
                SharedPreferences sp = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
                // usertype picks the school or college set of URLs; any other value sends no
                // request and only shows a toast.
                String UserType = sp.getString("usertype", "");
                if (UserType.equals(getResources().getString(R.string.school))) {
                    getAllFeesHistory(Api.feeshistory_url);
                    Unpaid(Api.unpaid);
                    getAllAbsentHistory(Api.absenthistory_url);
                    // getAllResult reads usertype again itself to pick its URL, so it takes no
                    // argument.
                    getAllResult();
                } else if (UserType.equals(getResources().getString(R.string.college))) {
                    getAllFeesHistory(Api.feeshistory_url_clg);
                    Unpaid(Api.unpaid_clg);
                    getAllAbsentHistory(Api.absenthistory_url_clg);
                    getAllResult();
                } else {
                    Toast.makeText(getApplicationContext(), "Wrong User Type", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        } else
            fetchfromRoom();
    }


    /**
     * Sums, into totalUnpaidamount, each value in the adapter's totalamount list plus each
     * pending_amt in unpaidarrayList, all parsed as int. For example adapter values 100 and 50
     * with one row pending 200 give 350. A value that is not an integer, or a null adapter, throws
     * inside the try and leaves the old text.
     */
    public void totalamount() {
        try {
            List<Integer> myArray = new ArrayList<Integer>(unPaidFeesAdapter.totalamount().size());
            for (int i = 0; i < unPaidFeesAdapter.totalamount().size(); i++) {
                myArray.add(Integer.parseInt(unPaidFeesAdapter.totalamount().get(i)));
            }
            String amount = "";
            String t = "";
            for (int i = 0; i < unpaidarrayList.size(); i++) {
                amount += unpaidarrayList.get(i).getPending_amt();
                myArray.add(Integer.parseInt(unpaidarrayList.get(i).getPending_amt()));
                t += "\n" + i + " " + unpaidarrayList.get(i).getPending_amt();
            }
            // total starts from zero on each call, so calling this again after a new reply does
            // not add onto an earlier sum.
            int total = 0;
            for (int i = 0; i < myArray.size(); i++) {
                total = total + myArray.get(i);
            }
            totalUnpaidamount.setText("Total Unpaid Amount :-" + String.valueOf(total));
        } catch (Exception e) {
        }
    }

    /**
     * Reloads the fee history from the Room cache on a plain background thread, because Room
     * queries are run off the main thread here. The cached rows replace arrayList on the UI thread,
     * unless the server's fee history is already shown.
     */
    private void fetchfromRoom() {
        // Reads every cached row and turns each FeesHistoryFetching entity into the
        // FeesHistory_Fetching_Class the adapter uses, passing the seven fields to its
        // constructor.
        class fetchRoomdata implements Runnable {
            @Override
            public void run() {
                List<FeesHistoryFetching> feesHistoryFetching = FeesHistoryDatabaseClient.getInstance(Report_Update_Activity.this).getAppDatabase()
                        .fessHistoryDao()
                        .getAll();
                final List<FeesHistory_Fetching_Class> cached = new ArrayList<>();
                for (FeesHistoryFetching fh : feesHistoryFetching) {
                    FeesHistory_Fetching_Class fh1 = new FeesHistory_Fetching_Class(
                            fh.getReciept(),
                            fh.getAmount(),
                            fh.getDate(),
                            fh.getFeesmonth(),
                            fh.getPaymode(),
                            fh.getLatefees(), fh.getFeestype()
                    );
                    cached.add(fh1);
                }

                // The list and notifyDataSetChanged have to change on the main thread, because
                // they back the RecyclerView.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (feesHistory_fetching_classes != null) return;
                        arrayList.clear();
                        arrayList.addAll(cached);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
        // A new thread is started on each call; nothing joins or stops it.
        Thread t = new Thread(new fetchRoomdata());
        t.start();
    }

    /**
     * Registers the fee section's icons: the down icon shows feeslayout and swaps itself for the
     * up icon, and the up icon reverses this. Only listeners are set here, so the starting
     * visibility comes from the layout.
     */
    void feesDrop() {

        feesdropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feeslayout.setVisibility(View.VISIBLE);
                feesdropdown.setVisibility(View.GONE);
                feesup.setVisibility(View.VISIBLE);
            }
        });

        feesup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feeslayout.setVisibility(View.GONE);
                feesdropdown.setVisibility(View.VISIBLE);
                feesup.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Same toggle as feesDrop, for the absence section and its two icons.
     */
    void AbsentDrop() {

        absentdropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                absentlayout.setVisibility(View.VISIBLE);
                absentdropdown.setVisibility(View.GONE);
                absentup.setVisibility(View.VISIBLE);
            }
        });

        absentup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                absentlayout.setVisibility(View.GONE);
                absentdropdown.setVisibility(View.VISIBLE);
                absentup.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Same toggle as feesDrop, for the result section and its two icons.
     */
    void ResultDrop() {

        resultdropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultlayout.setVisibility(View.VISIBLE);
                resultdropdown.setVisibility(View.GONE);
                resultup.setVisibility(View.VISIBLE);
            }
        });

        resultup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultlayout.setVisibility(View.GONE);
                resultdropdown.setVisibility(View.VISIBLE);
                resultup.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Posts gr_num to the given fee history URL and, on a non-empty JSON array, replaces both the
     * shown list and the Room cache with the reply. gr_num is sent as empty text when none is
     * stored.
     */
    void getAllFeesHistory(String url) {
        SharedPreferences sp = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        String grnum = sp.getString("gr_num", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonresponse = new JSONArray(response);
                    Log.e("TAG", "jsonresponse: " + response
                    );
                    // Only the exact text [] counts as empty here; that case shows the no-data
                    // text and leaves the list and the cache as they are.
                    if (response.equals("[]")) {
                        nodata.setVisibility(View.VISIBLE);

                    } else {
                        nodata.setVisibility(View.GONE);
                        // deletetask and saveTask both use AsyncTask.execute, which runs tasks one
                        // at a time on a shared serial executor, so the table is cleared before
                        // the inserts start.
                        deletetask();
                        Gson gson = new Gson();
                        // Setting this field also makes any later Room callback skip its update.
                        feesHistory_fetching_classes = gson.fromJson(response.toString(),
                                new TypeToken<List<FeesHistory_Fetching_Class>>() {
                                }.getType());
                        arrayList.clear();
                        arrayList.addAll(feesHistory_fetching_classes);
                        adapter.notifyDataSetChanged();
                        saveTask();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Couldn't refresh Fees", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Couldn't refresh Fees", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("grnum", grnum);
                return map;
            }


        };
        // 10000 ms is the starting timeout for each attempt; retry count and backoff keep Volley's
        // defaults. All four requests in this class use the same policy.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new RequestQueue is built on each call rather than shared between requests.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    /**
     * Posts gr_num to the unpaid fees URL; a non-empty array replaces unpaidarrayList, builds a
     * new adapter over it, attaches it and recomputes the total.
     */
    private void Unpaid(String url) {
        SharedPreferences sp = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        String grnum = sp.getString("gr_num", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonresponse = new JSONArray(response);
                    Log.e("TAG", "jsonresponse: " + response
                    );
                    // The progress bar is hidden for any array; on an exact "[]" reply nothing
                    // else is changed.
                    progressBar.setVisibility(View.GONE);
                    if (!response.equals("[]")) {
                        Gson gson = new Gson();

                        unPaid_fetching_classes = gson.fromJson(response.toString(),
                                new TypeToken<List<UnPaid_Fetching_Class>>() {
                                }.getType());
                        unpaidarrayList.clear();
                        unpaidarrayList.addAll(unPaid_fetching_classes);
                        // A new adapter is made on each reply, and this is what makes
                        // unPaidFeesAdapter non-null for totalamount.
                        unPaidFeesAdapter = new UnPaidFeesAdapter(Report_Update_Activity.this, unpaidarrayList);
                        unPaidFeesAdapter.notifyDataSetChanged();
                        recyclerViewUnpaid.setAdapter(unPaidFeesAdapter);
                        // Runs after the adapter is set, because totalamount reads its values from
                        // it.
                        totalamount();
                    }
                } catch (JSONException e) {
                    // A reply that is not a JSON array hides the bar as well, with no list change.
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the progress bar changes; no message is shown.
                progressBar.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("grnum", grnum);
                return map;
            }


        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    /**
     * Posts gr_num to the absence history URL and fills absentarrayList from the parsed reply. Its
     * failure toasts use the same wording as the fee request.
     */
    private void getAllAbsentHistory(String url) {
        SharedPreferences sp = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        String grnum = sp.getString("gr_num", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonresponse = new JSONArray(response);
                    Log.e("TAG", "jsonresponse: " + response
                    );
                    // Each pass parses the whole response again and replaces the list, so after
                    // the loop the list holds every element once; an empty array skips the loop
                    // and keeps the previous rows.
                    for (int i = 0; i < jsonresponse.length(); i++) {
                        // getJSONObject throws JSONException when an element is not an object,
                        // which ends in the catch with the toast.
                        JSONObject object = jsonresponse.getJSONObject(i);
                        Gson gson = new Gson();
                        absent_history_fetchings = gson.fromJson(response.toString(),
                                new TypeToken<List<Absent_History_Fetching>>() {
                                }.getType());
                        absentarrayList.clear();
                        absentarrayList.addAll(absent_history_fetchings);
                        attandanceAdapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Couldn't refresh Fees", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Couldn't refresh Fees", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("grnum", grnum);
                return map;
            }


        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }


    /**
     * Posts gr_num to the result URL for the stored user type and fills resultarraylist from the
     * reply. With a user type that is neither school nor college the URL stays as empty text.
     */
    public void getAllResult() {
        SharedPreferences sp = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        String grnum = sp.getString("gr_num", "");
        String type = sp.getString("usertype", "");


        String url = "";

        if (type.equals(getResources().getString(R.string.school))) {
            url = Api.allresult;
        } else if (type.equals(getResources().getString(R.string.college))) {
            url = Api.allresult_clg;
        }


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonresponse = new JSONArray(response);
                    Log.e("TAG", "jsonresponse: " + response
                    );
                    // Same per-element reparse as the absence reply: the list ends holding the
                    // whole array, and an empty array leaves it unchanged.
                    for (int i = 0; i < jsonresponse.length(); i++) {
                        JSONObject object = jsonresponse.getJSONObject(i);
                        Gson gson = new Gson();
                        result_fetching_classes = gson.fromJson(response.toString(),
                                new TypeToken<List<Result_Fetching_Class>>() {
                                }.getType());
                        resultarraylist.clear();
                        resultarraylist.addAll(result_fetching_classes);
                        resultAdapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Couldn't refresh Result", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Couldn't refresh Result", Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("grnum", grnum);
                return map;
            }


        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    /**
     * Inserts one FeesHistoryFetching row per element of feesHistory_fetching_classes into Room on
     * a background thread, copying its seven fields. The field is read when the task runs, so it
     * must be set before this is called.
     */
    private void saveTask() {
        class SaveTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                // Shown only if the task is cancelled; nothing in this class cancels it.
                Toast.makeText(getApplicationContext(), "Cancle", Toast.LENGTH_LONG).show();
            }

            @Override
            protected Void doInBackground(Void... voids) {


                for (int i = 0; i < feesHistory_fetching_classes.size(); i++) {
                    FeesHistoryFetching fh = new FeesHistoryFetching();
                    fh.setReciept(feesHistory_fetching_classes.get(i).getReciept());
                    fh.setAmount(feesHistory_fetching_classes.get(i).getAmount());
                    fh.setDate(feesHistory_fetching_classes.get(i).getDate());
                    fh.setFeesmonth(feesHistory_fetching_classes.get(i).getFeesmonth());
                    fh.setPaymode(feesHistory_fetching_classes.get(i).getPaymode());
                    fh.setLatefees(feesHistory_fetching_classes.get(i).getLatefees());
                    fh.setFeestype(feesHistory_fetching_classes.get(i).getFeestype());
                    //adding to database
                    FeesHistoryDatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                            .fessHistoryDao()
                            .insert(fh);
                }


                return null;
            }
        }

        SaveTask st = new SaveTask();
        st.execute();
    }

    /**
     * Empties the Room fee history table on a background thread through deleteAll, so the save
     * that follows writes the new reply into an empty table.
     */
    private void deletetask() {
        class Delete extends AsyncTask<Void, Void, Void> {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                Recipe task = new Recipe();
                FeesHistoryDatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                        .fessHistoryDao()
                        .deleteAll();
                return null;
            }
        }

        Delete dt = new Delete();
        dt.execute();
    }


}
