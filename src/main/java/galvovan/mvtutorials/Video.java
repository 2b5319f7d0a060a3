/*
 * Lists videos in a RecyclerView: it shows whatever is cached in a Room table first and, when a
 * network connection is active, replaces that with the server's list. The server call is a Volley
 * POST carrying the stored gr_num. Its parsed result goes into the adapter's list and is then
 * written back to the table by a delete task followed by a save task. fetchfromRoom queries on a
 * plain thread and posts the result to the UI thread, where it is dropped if
 * video_fetching_classList is already set, so a late cache read cannot overwrite newer server
 * data.
 */
package galvovan.mvtutorials;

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

import galvovan.mvtutorials.Adapter.VideoAdapter.VideoAdapter;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.Video_Fetching_Class;
import galvovan.mvtutorials.RoomData.Recipe;
import galvovan.mvtutorials.RoomData.Videos.VideoDatabaseClient;
import galvovan.mvtutorials.RoomData.Videos.VideoFetching;

import com.android.volley.AuthFailureError;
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

public class Video extends AppCompatActivity {
    VideoAdapter adapter;
    /**
     * The adapter's backing list; it is never reassigned, only cleared and refilled, so the
     * adapter keeps seeing the same object.
     */
    ArrayList<Video_Fetching_Class> arrayList;
    private RecyclerView recyclerview;
    /**
     * Stays null until a server response parses; fetchfromRoom checks it to decide whether cached
     * rows may still be shown, and saveTask reads it to write the table.
     */
    List<Video_Fetching_Class> video_fetching_classList;

    /**
     * Hidden only by loadvideos' callbacks, so when offline it keeps whatever visibility the
     * layout gives it.
     */
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        recyclerview = findViewById(R.id.videosRec);
        arrayList=new ArrayList<>();
        adapter=new VideoAdapter(Video.this,arrayList);
        RecyclerView.LayoutManager layoutadmanager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(layoutadmanager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);

        progressBar=findViewById(R.id.pb);

        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectionManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which this turns into
        // false; a connection that is still being set up counts as connected.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        // Cached videos are always shown; online, they are refreshed from the server
        if (isConnected==true&&arrayList!=null){
            fetchfromRoom();
            loadvideos();
        }
        else {
            fetchfromRoom();
        }


    }

    private void fetchfromRoom() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query runs on this worker thread rather than the main thread, and each row
                // is copied into a Video_Fetching_Class because that is the type the adapter's
                // list holds.
                List<VideoFetching> tasks = VideoDatabaseClient
                        .getInstance(Video.this)
                        .getAppDatabase()
                        .videoDao()
                        .getAll();

                final List<Video_Fetching_Class> cached = new ArrayList<>();
                for (VideoFetching v : tasks) {
                    Video_Fetching_Class c = new Video_Fetching_Class(v.getVideo_title(), v.getVideo_url(), v.getCategory(), v.getDescription(), v.getRatings());
                    cached.add(c);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter's list is only changed here, on the UI thread, and only
                        // while no server response has replaced it.
                        if (video_fetching_classList != null) return;
                        arrayList.clear();
                        arrayList.addAll(cached);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();

    }

    void loadvideos() {


        SharedPreferences sharedPreferences = getSharedPreferences("AllDataUser", MODE_APPEND);
        // gr_num falls back to the default given here if it was never saved, and getParams sends
        // it as the grnum form field.
        String grnum = sharedPreferences.getString("gr_num", "");


        // Volley delivers both listener callbacks on the main thread, so they can touch the views
        // and arrayList directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.video, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {



                try {
                    Log.e("TAG", "jsonresponse: " + Response);

                    if (Response == null) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "No Video", Toast.LENGTH_LONG).show();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // If the body does not parse as a JSON array, Gson throws, the catch only
                        // hides the progress bar, and the cached list stays on screen and in the table.
                        video_fetching_classList = gson.fromJson(Response.toString(), new TypeToken<List<Video_Fetching_Class>>() {}.getType());

                        arrayList.clear();
                        arrayList.addAll(video_fetching_classList);
                        adapter.notifyDataSetChanged();

                        // The delete and the save run in order on AsyncTask's serial executor, so the
                        // cached table is replaced, not appended to.
                        deletetask();
                        saveTask();
                    }
                } catch (Exception e) {
                    // A parse failure leaves both the list and the table as they were.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Couldn't refresh Videos", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Couldn't refresh Videos", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley reads getParams when it builds the POST body, which gives a form-encoded
                // body with the single grnum field.
                Map<String, String> params = new HashMap<String, String>();
                params.put("grnum", grnum);
                return params;
            }
        };


        RequestQueue rQueue = Volley.newRequestQueue(getApplicationContext());
        // Adding the request to the queue sends it, and the reply arrives in the listeners above.
        rQueue.add(stringRequest);
    }

    private void saveTask() {
        // Inserts one row for each server item, copying its five fields; it reads
        // video_fetching_classList in the background after the response handler has set it.
        class SaveTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                for (int i = 0; i < video_fetching_classList.size(); i++) {
                    VideoFetching task = new VideoFetching();
                    task.setVideo_title(video_fetching_classList.get(i).getVideo_title());
                    task.setVideo_url(video_fetching_classList.get(i).getVideo_url());
                    task.setCategory(video_fetching_classList.get(i).getCategory());
                    task.setDescription(video_fetching_classList.get(i).getDescription());
                    task.setRatings(video_fetching_classList.get(i).getRatings());

                    VideoDatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                            .videoDao()
                            .insert(task);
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
                Toast.makeText(getApplicationContext(), "Cancle", Toast.LENGTH_LONG).show();
            }
        }

        SaveTask st = new SaveTask();
        st.execute();
    }

    private void deletetask() {
        // Clears every row of the video table, so the save that runs after it leaves only the
        // latest server list.
        class Delete extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {


                Recipe productModel = new Recipe();
                VideoDatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                        .videoDao()
                        .deleteAll();



                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }

        Delete de = new Delete();
        de.execute();
    }
}
