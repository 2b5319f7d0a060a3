/*
 * Shows events in a RecyclerView through EventAdapter, filling eventarraylist first from a Room
 * cache and then from a POST request whose endpoint depends on the user type in shared
 * preferences. eventsFetchingClasses stays null until a reply is parsed. The cache read checks it
 * so cached rows never overwrite network data, and saveTask reads it to rebuild the cache. A
 * successful reply clears the event table with deletetask, then repaints the list and writes the
 * new rows with saveTask. Tapping the text view also clears the cache but leaves the rows on
 * screen untouched.
 */
package galvovan.mvtutorials;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Adapter.CustomRecyclerview;
import galvovan.mvtutorials.Adapter.EventAdapter.EventAdapter;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.Events_Fetching_Class;
import galvovan.mvtutorials.ModelClass.Repo;
import galvovan.mvtutorials.RoomData.EventData.EventDatabaseClient;
import galvovan.mvtutorials.RoomData.EventData.EventFetching;
import galvovan.mvtutorials.RoomData.Recipe;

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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Events_Activity extends AppCompatActivity {

    private static String FETCHURL = "https://api.androidhive.info/json/shimmer/menu.php";

    private RecyclerView recyclerview;
    private CustomRecyclerview adapter;
    private EventAdapter eventAdapter;
    private ArrayList<Repo> arrayList;
    /**
     * Backs EventAdapter. Every load clears and refills it in place, because the adapter keeps
     * this reference.
     */
    ArrayList<Events_Fetching_Class> eventarraylist;

    List<Events_Fetching_Class> eventsFetchingClasses;
    private ProgressBar pb;
    List<Repo> recipes;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_);

        pb = findViewById(R.id.pb);
        pb.setVisibility(View.GONE);

        recyclerview = findViewById(R.id.recyclerview);
        arrayList = new ArrayList<>();
        eventarraylist = new ArrayList<>();

        adapter = new CustomRecyclerview(this, arrayList);
        eventAdapter = new EventAdapter(Events_Activity.this, eventarraylist);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(eventAdapter);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, so only the cache is read.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected && arrayList != null)
        {
            try {
                // Cached events are shown at once, until the network reply replaces them.
                fetchfromRoom();

                SharedPreferences prefs = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
                String userType = prefs.getString("usertype", "");
                // The school and college string resources pick the endpoint. Any other stored type
                // shows a toast, sends nothing and leaves the cached rows shown.
                if (userType.equals(getResources().getString(R.string.school)))
                {

                    fetchEvents(Api.events_url);
                }else if (userType.equals(getResources().getString(R.string.college)))
                {
                    fetchEvents(Api.events_url_clg);
                }
                else {
                    Toast.makeText(getApplicationContext(),"Wrong User Type",Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){

            }
        }
        else {
            // Offline, events come only from the cache.
            fetchfromRoom();
        }

        textView = findViewById(R.id.text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the cache here does not touch eventarraylist, so the rows stay on
                // screen. A later offline start finds no cached events unless a reply has been
                // saved since.
                deletetask();
            }
        });

    }

    private void fetchfromRoom() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                List<EventFetching> appDatabases = EventDatabaseClient
                        .getInstance(Events_Activity.this)
                        .getEventAppDatabase()
                        .eventDao()
                        .getAll();
                final List<Events_Fetching_Class> cached = new ArrayList<>();
                for (EventFetching eventFetching : appDatabases) {
                    // Copies the title, date, details, image and event_for from the Room row into
                    // the model EventAdapter shows.
                    Events_Fetching_Class efc = new Events_Fetching_Class(eventFetching.getE_title(), eventFetching.getE_date(), eventFetching.getE_Details(), eventFetching.getImage(), eventFetching.getEvent_for());
                    cached.add(efc);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (eventsFetchingClasses != null) return; // a reply is already on screen
                        eventarraylist.clear();
                        eventarraylist.addAll(cached);
                        eventAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        thread.start();
    }


    /**
     * Posts to eventurl with a grnum form field. On a JSON array reply it replaces both the list
     * on screen and the cached rows.
     */
    private void fetchEvents(String eventurl) {
        pb.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, eventurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        JSONArray jsonArray = null;
                        try {
                            // throws if the response is not a JSON array
                            jsonArray = new JSONArray(response);

                            if (response == null) {
                                pb.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "No Events To Display", Toast.LENGTH_LONG).show();
                            } else {
                                // The delete is started before saveTask. execute() runs AsyncTasks
                                // in start order, so the table is emptied before the new inserts.
                                deletetask();

                                Gson gson = new Gson();

                                Type listType = new TypeToken<List<Events_Fetching_Class>>() {
                                }.getType();

                                // Gson maps each element onto Events_Fetching_Class by field name.
                                // A reply of [] yields an empty list, so both the screen and the
                                // cache end up empty.
                                eventsFetchingClasses = gson.fromJson(response.toString(), listType);


                                eventarraylist.clear();
                                eventarraylist.addAll(eventsFetchingClasses);
                                eventAdapter.notifyDataSetChanged();
                                pb.setVisibility(View.GONE);

                                saveTask();
                            }

                        } catch (Exception e) {
                            pb.setVisibility(View.GONE);
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pb.setVisibility(View.GONE);
                        // The Volley error text is shown to the user in a long toast.
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // grnum is sent as an empty string rather than read from preferences.
                String grnum = "";
                params.put("grnum", grnum);
                return params;
            }
        };


        // A new request queue is created for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        // This is the same policy as the teacher list: 10 s for the first try and 20 s for
        // Volley's single default retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
    }

    private void saveTask() {
        // Inserts every parsed event into Room on a background thread, one insert call per item.
        class SaveTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                for (int i = 0; i < eventsFetchingClasses.size(); i++) {
                    EventFetching eventFetching = new EventFetching();
                    eventFetching.setE_title(eventsFetchingClasses.get(i).getE_title());
                    eventFetching.setE_date(eventsFetchingClasses.get(i).getE_date());
                    eventFetching.setE_Details(eventsFetchingClasses.get(i).getE_Details());
                    eventFetching.setImage(eventsFetchingClasses.get(i).getImage());
                    eventFetching.setEvent_for(eventsFetchingClasses.get(i).getEvent_for());

                    EventDatabaseClient.getInstance(getApplicationContext())
                            .getEventAppDatabase()
                            .eventDao()
                            .insert(eventFetching);
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);


            }
        }

        SaveTask st = new SaveTask();
        st.execute();
    }


    private void deletetask() {
        // Empties the event table on a background thread. It is called before a reply is saved and
        // from the text view click.
        class Delete extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                Recipe recipe = new Recipe();
                EventDatabaseClient.getInstance(getApplicationContext())
                        .getEventAppDatabase()
                        .eventDao()
                        .deleteAll();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);


            }
        }

        Delete st = new Delete();
        st.execute();
    }

}
