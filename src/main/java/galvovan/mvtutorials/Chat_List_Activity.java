/*
 * Shows the user's teacher list in a RecyclerView. It fills the list first from a Room cache and
 * then from a POST request whose endpoint is chosen by the user type stored in shared preferences.
 * The adapter is built once over arrayList, and every load clears and refills that same list
 * before notifying the adapter. A parsed reply is stored in teacherLists, which tells the
 * background cache read to leave the screen alone and also feeds saveTask. On a non-empty reply,
 * deletetask empties the cache and saveTask then rewrites it, so a later offline start shows the
 * latest list.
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

import galvovan.mvtutorials.Adapter.ChatRoom.TeacherAdapetr;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.TeacherList;
import galvovan.mvtutorials.RoomData.ChatRoomTeacherList.TeacherDatabaseClient;
import galvovan.mvtutorials.RoomData.ChatRoomTeacherList.Teacher_List;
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
import org.json.JSONException;

public class Chat_List_Activity extends AppCompatActivity {
    private RecyclerView recyclerview;
    /**
     * Backs the adapter. It is cleared and refilled in place rather than replaced, because the
     * adapter keeps the reference it was given in onCreate.
     */
    ArrayList<TeacherList> arrayList;
    TeacherAdapetr adapter;
    ProgressBar progressBar;
    /**
     * Stays null until a non-empty reply is parsed. The cache read checks it so that late cached
     * rows never overwrite network data, and saveTask reads its items.
     */
    List<TeacherList> teacherLists;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat__list_);

        recyclerview = findViewById(R.id.chatlist_recycler);
        arrayList = new ArrayList<>();
        adapter = new TeacherAdapetr(Chat_List_Activity.this, arrayList);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
        progressBar = findViewById(R.id.progress);
        // With no active network, getActiveNetworkInfo returns null, so isConnected is false and
        // only the cache is shown.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (isConnected && arrayList !=null)
        {
            try {
                // Cached rows are shown at once so the list is not empty while the request runs;
                // the network reply replaces them.
                fetchfromRoom();

                SharedPreferences prefs = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
                String userType = prefs.getString("usertype", "");
                // The stored user type is compared with the school and college string resources to
                // pick the endpoint. Any other value shows a toast and sends no request, so only
                // the cached rows appear.
                if (userType.equals(getResources().getString(R.string.school)))
                {
                    getAllTeacher(Api.teacherlist);
                }else if (userType.equals(getResources().getString(R.string.college)))
                {
                    getAllTeacher(Api.teacherlist_clg);
                }
                else {
                    Toast.makeText(getApplicationContext(),"Wrong User Type",Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){

            }
        }
        else {
            // Offline, the list comes only from the cache and no request is made.
            fetchfromRoom();
        }
    }
    /**
     * Reads all cached teachers on a background thread, because Room queries are not allowed on
     * the main thread. It rebuilds arrayList on the UI thread, unless a reply is already shown.
     */
    private void fetchfromRoom() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                List<Teacher_List> appDatabases = TeacherDatabaseClient
                        .getInstance(Chat_List_Activity.this)
                        .getAppDatabase()
                        .teacherDao()
                        .getAll();
                final List<TeacherList> cached = new ArrayList<>();
                for (Teacher_List teacher_list : appDatabases) {
                    // Copies the id, name, account type and unread count from the Room row into
                    // the model the adapter shows.
                    TeacherList teacher_list1 = new TeacherList(teacher_list.getTeacher_id(),teacher_list.getTeacher_name(),teacher_list.getAccount_type(),teacher_list.getUnread_count());
                    cached.add(teacher_list1);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (teacherLists != null) return;
                        arrayList.clear();
                        arrayList.addAll(cached);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Posts the stored gr_num as form field grnum to url. On a non-empty JSON array reply it
     * replaces both the rows on screen and the cached rows; on errors the current rows stay.
     */
    private void getAllTeacher(String url) {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences prefs = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        String grnum = prefs.getString("gr_num", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray jsonArray = null;
                        try {
                            // throws if the response is not a JSON array
                            jsonArray = new JSONArray(response);
                            Log.e("TAG", "jsonresponse: " + response);

                            // Only the exact text [] counts as empty. A reply of [] shows the
                            // toast and leaves list and cache as they are, while [ ] parses, takes
                            // the else branch and clears both the cache and the list.
                            if (response.equals("[]")) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "No Data", Toast.LENGTH_LONG).show();
                            } else {

                                progressBar.setVisibility(View.GONE);

                                // The delete is started before saveTask's inserts. execute() runs
                                // AsyncTasks one after another in start order, so old rows are
                                // gone before the new ones are written.
                                deletetask();

                                Gson gson = new Gson();

                                Type listType = new TypeToken<List<TeacherList>>() {
                                }.getType();

                                // Gson maps each array element onto TeacherList by field name.
                                // Assigning the field here also stops a pending cache read from
                                // replacing the list.
                                teacherLists = gson.fromJson(response.toString(), listType);


                                arrayList.clear();
                                arrayList.addAll(teacherLists);
                                adapter.notifyDataSetChanged();

                                // Writes the same parsed items back to Room, one insert per
                                // teacher.
                                saveTask();

                            }

                        } catch (JSONException e) {
                            // A reply that is not a JSON array only hides the progress bar; the
                            // list and the cache are left unchanged.
                            progressBar.setVisibility(View.GONE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors are silent: the progress bar is hidden and
                        // whatever rows are on screen stay.
                        progressBar.setVisibility(View.GONE);


                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("grnum", grnum);

                return params;
            }
        };
        // Each attempt waits 10 s. With Volley's default of one retry and a backoff multiplier of
        // 1, the retry waits 10 + 10 × 1 = 20 s before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // A new request queue is created on each call, and the request is dispatched once it is
        // added.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        requestQueue.add(stringRequest);
    }

    private void saveTask() {
        // Inserts every item of teacherLists into the Room table on a background thread.
        class SaveTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {

                for (int i = 0; i < teacherLists.size(); i++) {
                    Teacher_List teacher_list = new Teacher_List();
                    teacher_list.setTeacher_id(teacherLists.get(i).getTeacher_id());
                    teacher_list.setTeacher_name(teacherLists.get(i).getTeacher_name());
                    teacher_list.setAccount_type(teacherLists.get(i).getAccount_type());
                    teacher_list.setUnread_count(teacherLists.get(i).getUnread_count());

                    TeacherDatabaseClient.getInstance(getApplicationContext())
                            .getAppDatabase()
                            .teacherDao()
                            .insert(teacher_list);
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
        // Empties the cached teacher table on a background thread, ahead of saving a fresh reply.
        class Delete extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                Recipe recipe = new Recipe();

                TeacherDatabaseClient.getInstance(getApplicationContext())
                        .getAppDatabase()
                        .teacherDao()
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
