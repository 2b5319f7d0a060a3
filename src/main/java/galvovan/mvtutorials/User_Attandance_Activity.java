/*
 * Shows a student's absent history in a collapsible RecyclerView section, with a Room table
 * serving as an offline cache. onCreate always loads the cached rows on a background thread. When
 * a network is reported, it also posts the student's GR number to a school or college endpoint,
 * chosen by the stored user type. A non-empty server reply replaces the shown list, and then two
 * AsyncTasks, run one after the other, clear the table and refill it with that reply. The list
 * field set by the reply is shared state: it stops the Room callback from overwriting server data
 * and supplies the rows to save.
 */
package galvovan.mvtutorials;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Adapter.Report.AttandanceAdapter;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.Absent_History_Fetching;
import galvovan.mvtutorials.RoomData.AttandanceData.AttandanceDatabaseClient;
import galvovan.mvtutorials.RoomData.AttandanceData.AttandanceFetching;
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

public class User_Attandance_Activity extends AppCompatActivity {

    private RecyclerView recyclerViewansent;
    ProgressBar progressBar;
    AttandanceAdapter attandanceAdapter; // for absent data
    /**
     * Handed to the adapter once in onCreate; every update clears and refills this same instance
     * and then calls notifyDataSetChanged, so replacing the reference would leave the adapter
     * drawing an old list.
     */
    ArrayList<Absent_History_Fetching> absentarrayList;
    /**
     * Null until a non-empty server reply is parsed; once set, it is also the source that saveTask
     * writes into the database.
     */
    List<Absent_History_Fetching> absent_history_fetchings;


    RelativeLayout absentlayout;

    ImageView absentdropdown,absentup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__attandance_);

        progressBar=findViewById(R.id.progess);

        absentlayout=findViewById(R.id.Absentlayout);

        absentdropdown=findViewById(R.id.absentDrop);
        absentup=findViewById(R.id.absentUp);



        recyclerViewansent=findViewById(R.id.absent_historyrecycler);//for absent data recyclerview
        absentarrayList=new ArrayList<>();
        attandanceAdapter=new AttandanceAdapter(this,absentarrayList);
        RecyclerView.LayoutManager mlayoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerViewansent.setLayoutManager(mlayoutManager);
        recyclerViewansent.setItemAnimator(new DefaultItemAnimator());
        recyclerViewansent.setNestedScrollingEnabled(false);
        recyclerViewansent.setAdapter(attandanceAdapter);

        // Only wires the expand and collapse click handlers; no visibility changes until the user
        // taps an arrow.
        AbsentDrop(); // opening the Absent Dropdown

        ConnectivityManager connectivityManager=(ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
        // Cached rows are requested before the server call, so something can appear while the
        // request is in flight; the offline branch below shows only the cache.
        if(networkInfo != null && networkInfo.isConnectedOrConnecting() && absentarrayList != null){
                try {
                    fetchfromRoom(); //will execute if Internet is available

                    //if the user Type is School it will Hit the Api for Absent History of School
                    String Usertype=getSharedPreferences("AllDataUser",MODE_APPEND).getString("usertype","");
                    // The stored user type picks the endpoint; a value matching neither resource
                    // string shows a toast and sends no request, so only cached rows appear.
                    if(Usertype.equals(getResources().getString(R.string.school))){
                        getAllAbsentHistory(Api.absenthistory_url);
                    }
                    //if the user Type is College it will Hit the Api for Absent History of College
                    else if(Usertype.equals(getResources().getString(R.string.college)))
                    {
                        getAllAbsentHistory(Api.absenthistory_url_clg);
                    }
                    else {
                        Toast.makeText(getApplicationContext(),"Wrong User Type",Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {

                }
        }
        else {
            //will execute if Internet isn't available
            fetchfromRoom();
        }
    }

    /**
     * Queries Room on a separate thread, since Room rejects main-thread queries by default, then
     * posts the list update back to the UI thread, where the adapter and views must be touched.
     */
    private void fetchfromRoom() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AttandanceFetching> attandanceFetchings= AttandanceDatabaseClient.getInstance(User_Attandance_Activity.this).getAppDatabase()
                        .attandanceDao().getAll();
                // Cached rows keep only teacher name and absent date; they replace the list on the
                // UI thread, unless a server reply is already shown.
                final List<Absent_History_Fetching> cached=new ArrayList<>();
                // Each entity is mapped to the display model from its teacher name and absent date
                // only; an empty table yields an empty list, which clears the screen.
                for (AttandanceFetching attandanceFetching: attandanceFetchings)
                {
                    Absent_History_Fetching absent_history_fetching=new Absent_History_Fetching(attandanceFetching.getTeacherName(),
                            attandanceFetching.getAbsentDate());
                    cached.add(absent_history_fetching);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The field is written by the network callback on the UI thread and read
                        // here on the UI thread too, so this check and the replacement below
                        // cannot interleave with a reply.
                        if (absent_history_fetchings != null) return;
                        absentarrayList.clear();
                        absentarrayList.addAll(cached);
                        attandanceAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();

    }

    /**
     * Each handler sets the section and both arrows together, so after any tap exactly one arrow
     * is visible, whatever the starting visibility.
     */
    void AbsentDrop(){

        absentdropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                absentlayout.setVisibility(View.VISIBLE);
                absentdropdown.setVisibility(View.GONE);
                absentup.setVisibility(View.VISIBLE);
            }
        });

        absentup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                absentlayout.setVisibility(View.GONE);
                absentdropdown.setVisibility(View.VISIBLE);
                absentup.setVisibility(View.GONE);
            }
        });
    }


    //Api For Absent History
    private void getAllAbsentHistory(String url){

        //for getting studentgrnumber form sharedpreferences
        String grnum=getSharedPreferences("AllDataUser",MODE_APPEND).getString("gr_num","");

        // POST request whose body comes from getParams; Volley delivers both listeners on the main
        // thread, so they may update views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Used as a format check only: a reply that is not a JSON array throws
                            // JSONException and ends in the "No Data" branch.
                            JSONArray jsonArray =new JSONArray(response);
                            Log.e("TAG", "jsonresponse: "+response);
                            // Only the exact text "[]" counts as empty, and then both the list and
                            // the Room cache stay as they were. Example: "[ ]" fails this test,
                            // parses to an empty list and clears both.
                            if(response.equals("[]")){

                                //if the response is Empty Absent array
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(),"No Absent Data",Toast.LENGTH_SHORT).show();
                            }
                            else {
                                progressBar.setVisibility(View.GONE);

                                // Queued before saveTask; both AsyncTasks go through the default
                                // serial executor, so deleteAll finishes before the inserts and
                                // the table holds only this reply's rows.
                                deletetask();
                                //converting the jsonresponse to Gson Format
                                Gson gson = new Gson();
                                // The TypeToken carries the generic List type, which a plain class
                                // literal cannot express because of type erasure.
                                Type type = new TypeToken<List<Absent_History_Fetching>>() {}.getType();

                                // Must be assigned before saveTask is started, because the save
                                // task reads this field in the background.
                                absent_history_fetchings = gson.fromJson(response.toString(), type);
                                absentarrayList.clear();
                                absentarrayList.addAll(absent_history_fetchings);
                                attandanceAdapter.notifyDataSetChanged();
                                saveTask();
                            }
                        }
                        catch (JSONException e)
                        {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(),"No Data",Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
               Toast.makeText(getApplicationContext(),"No Data",Toast.LENGTH_SHORT).show();
            }
        }) {
            // Supplies the form-encoded POST body; only the GR number is sent, under the key
            // "grnum".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                //sending student grnumber to api
                Map<String,String>params = new HashMap<>();
                params.put("grnum",grnum);
                return params;
            }
        };
        // Ten-second initial timeout, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);

    }

    private void saveTask() {




        //creating a task
        class SaveTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                // Inserts one entity per reply element in reply order, one DAO call each, keeping
                // just the two fields fetchfromRoom reads back.
                for(int i=0;i<absent_history_fetchings.size();i++){
                    //creating an entity
                    AttandanceFetching attandanceFetching=new AttandanceFetching();
                    attandanceFetching.setTeacherName(absent_history_fetchings.get(i).getTeacherName());
                    attandanceFetching.setAbsentDate(absent_history_fetchings.get(i).getAbsentDate());
                    //adding to database
                    AttandanceDatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                            .attandanceDao()
                            .insert(attandanceFetching);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }

            /**
             * Runs on the UI thread instead of onPostExecute when the task is cancelled before it
             * finishes.
             */
            @Override
            protected void onCancelled() {
                super.onCancelled();
                Toast.makeText(getApplicationContext(),"Cancle",Toast.LENGTH_LONG).show();
            }
        }

        SaveTask st = new SaveTask();
        st.execute();
    }

    /**
     * Wipes the whole attendance table in the background; it must be queued ahead of the inserts
     * so old and new rows never mix.
     */
    private void deletetask() {
        class Delete extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                new Recipe();
                //deleting all entries from database
                AttandanceDatabaseClient.getInstance(getApplicationContext()).getAppDatabase()
                        .attandanceDao().deleteAll();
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
