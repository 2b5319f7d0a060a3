/*
 * Shows the user's timetable entries in a RecyclerView, backed by a Room cache and, when a network
 * is active, refreshed from a server endpoint chosen by the stored usertype. When online, the
 * cache read on a worker thread and the Volley POST start together, and whichever result reaches
 * the UI thread is shown. A cached result arriving after a server reply is dropped. A non-empty
 * server reply replaces the list on screen, then wipes the cache and writes the new entries back
 * through two AsyncTasks. When offline, only the cache is read. The field
 * timetable_fetching_classes is shared by all of these paths: it marks that a reply arrived and it
 * is the source for the save.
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

import galvovan.mvtutorials.Adapter.TimeTableAdapter.TimeTableAdapter;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.Timetable_Fetching_Class;
import galvovan.mvtutorials.RoomData.Recipe;
import galvovan.mvtutorials.RoomData.TimeTableData.TimeTableDatabaseClient;
import galvovan.mvtutorials.RoomData.TimeTableData.TimeTable_Fetching;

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

public class Timetable_Activity extends AppCompatActivity {

    private RecyclerView recyclerview;
    TimeTableAdapter adapter;
    /**
     * Backing list handed to the adapter; it is only cleared and refilled in place.
     */
    ArrayList<Timetable_Fetching_Class> arrayList;
    /**
     * Stays null until a non-empty server reply is parsed. fetchfromRoom uses it as a "server data
     * already shown" flag, and saveTask reads its entries.
     */
    List<Timetable_Fetching_Class> timetable_fetching_classes;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable_);
        recyclerview = findViewById(R.id.timetable_recyler);

        arrayList = new ArrayList<>();
        adapter = new TimeTableAdapter(this, arrayList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);

        progressBar = findViewById(R.id.tt_progress);
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which sends control to the cache-only branch.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting() && arrayList != null) {
            try {
                // Show cached data first, then refresh from the server
                fetchfromRoom();

                SharedPreferences mPrefs2 = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
                String userType = mPrefs2.getString("usertype", "");

                if (userType.equals(getResources().getString(R.string.school))) {
                    // Any other usertype shows a toast, but the cache read started above still
                    // fills the list.
                    getAllTimeTable(Api.timetable_url);
                } else if (userType.equals(getResources().getString(R.string.college))) {
                    getAllTimeTable(Api.timetable_url_clg);
                } else {
                    Toast.makeText(getApplicationContext(), "Wrong User Type", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
            }
        } else {
            fetchfromRoom();
        }
    }

    /**
     * Room queries are run off the main thread here, and the result is handed back through
     * runOnUiThread. Each cached row is rebuilt as a display object from its name, date, image and
     * details.
     */
    private void fetchfromRoom() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<TimeTable_Fetching> recipeList = TimeTableDatabaseClient.getInstance(Timetable_Activity.this).getAppDatabase()
                        .timeTableDao()
                        .getAll();
                final List<Timetable_Fetching_Class> cached = new ArrayList<>();
                for (TimeTable_Fetching recipe : recipeList) {
                    Timetable_Fetching_Class ex = new Timetable_Fetching_Class(recipe.getTt_name(), recipe.getTt_date(), recipe.getImage(), recipe.getTt_details());
                    cached.add(ex);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both runnables execute on the UI thread, so this check cannot interleave
                        // with the response handler that sets the field.
                        if (timetable_fetching_classes != null) return; // a reply is already on screen
                        arrayList.clear();
                        arrayList.addAll(cached);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Posts grnum and handles the reply. A body exactly equal to "[]" only shows a toast and
     * leaves the cache and the list as they were. Any other JSON array replaces the list and the
     * cache. A body that is not an array, or a network error, shows the refresh-failed toast and
     * leaves the cached data on screen.
     */
    private void getAllTimeTable(String url) {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences mPrefs = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        final String grnum = mPrefs.getString("gr_num", "");

        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Validates that the response is a JSON array before parsing
                    new JSONArray(response);
                    Log.e("TAG", "jsonresponse: " + response);
                    if (response.equals("[]")) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "No TimeTable", Toast.LENGTH_LONG).show();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        // deletetask and saveTask both use AsyncTask.execute(), which runs tasks
                        // one after another on a shared serial executor. The delete therefore
                        // completes before the inserts begin, and the fresh rows are not wiped.
                        deletetask();
                        Gson gson = new Gson();
                        timetable_fetching_classes = gson.fromJson(response.toString(), new TypeToken<List<Timetable_Fetching_Class>>() {
                        }.getType());

                        arrayList.clear();
                        arrayList.addAll(timetable_fetching_classes);
                        adapter.notifyDataSetChanged();
                        saveTask();
                    }
                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Couldn't refresh Notice", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Couldn't refresh Notice", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("grnum", grnum);
                return map;
            }
        };
        // Each attempt waits up to 10 seconds, with Volley's default retry count and backoff
        // multiplier.
        sr.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(getApplicationContext()).add(sr);
    }

    /**
     * Inserts one cache row per parsed entry, copying the same four fields that fetchfromRoom
     * reads back. It reads the activity's timetable_fetching_classes from the background thread.
     */
    private void saveTask() {

        class SaveTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                for (int i = 0; i < timetable_fetching_classes.size(); i++) {
                    TimeTable_Fetching tasks = new TimeTable_Fetching();
                    tasks.setTt_name(timetable_fetching_classes.get(i).getTt_name());
                    tasks.setTt_date(timetable_fetching_classes.get(i).getTt_date());
                    tasks.setImage(timetable_fetching_classes.get(i).getImage());
                    tasks.setTt_details(timetable_fetching_classes.get(i).getTt_details());
                    TimeTableDatabaseClient
                            .getInstance(getApplicationContext())
                            .getAppDatabase()
                            .timeTableDao()
                            .insert(tasks);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                // onCancelled runs on the UI thread, so showing a toast here is allowed.
                Toast.makeText(getApplicationContext(), "Cancle", Toast.LENGTH_LONG).show();

            }
        }
        SaveTask st = new SaveTask();
        st.execute();
    }

    /**
     * Removes every cached timetable row; it is called only when a non-empty reply has arrived,
     * just before saveTask repopulates the cache.
     */
    private void deletetask() {

        class Delete extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                new Recipe();
                TimeTableDatabaseClient
                        .getInstance(getApplicationContext())
                        .getAppDatabase()
                        .timeTableDao()
                        .deleteAll();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        }
        Delete delete = new Delete();
        delete.execute();
    }

}
