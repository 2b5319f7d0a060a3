/*
 * Shows a student's results in a collapsible RecyclerView section, fetched from the server each
 * time the screen opens. onCreate sets up the list and the expand/collapse handlers, and calls
 * getAllResult only when a network is reported. That method picks the school or college endpoint
 * from the stored user type and posts the stored GR number. On a reply, it maps the JSON array
 * with Gson into the adapter's list. Nothing is cached, so without a network the list stays empty.
 */
package galvovan.mvtutorials;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import galvovan.mvtutorials.Adapter.Report.ResultAdapter;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.Result_Fetching_Class;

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

public class User_Result_Activity extends AppCompatActivity {
    RecyclerView recyclerViewresult; // result recyclerview
    ResultAdapter resultAdapter; // for result data
    /**
     * Handed to resultAdapter once in onCreate; updates clear and refill this same instance and
     * then notify the adapter, so the reference must not be replaced.
     */
    ArrayList<Result_Fetching_Class> resultarraylist;
    /**
     * Holds the latest parsed reply; set only inside the response callback.
     */
    List<Result_Fetching_Class> result_fetching_classes;
    ProgressBar progressBar;

    RelativeLayout resultlayout,absentlayout,feeslayout;

    ImageView resultdropdown,resultup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__result_);


        resultdropdown=findViewById(R.id.resultdrop);
        resultup=findViewById(R.id.resultUp);

        resultlayout=findViewById(R.id.resultlayout);

        // Hidden only in the response and error callbacks.
        progressBar=findViewById(R.id.progress_bar);

        //intializing the recyclerview for students result
        recyclerViewresult=findViewById(R.id.result_historyrecycler);// for result data recyclerview
        resultarraylist=new ArrayList<>();
        resultAdapter=new ResultAdapter(this,resultarraylist);
        RecyclerView.LayoutManager mlayoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerViewresult.setLayoutManager(mlayoutManager);
        recyclerViewresult.setItemAnimator(new DefaultItemAnimator());
        recyclerViewresult.setNestedScrollingEnabled(false);
        recyclerViewresult.setAdapter(resultAdapter);

        ResultDrop();   // open the result dropdown
        ConnectivityManager connectivityManager=(ConnectivityManager)this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
        // Without an active or connecting network no request is made, and the list keeps its empty
        // start.
        if(networkInfo != null && networkInfo.isConnectedOrConnecting() && resultarraylist != null){
            getAllResult(); // hit the result Api

        }
    }


    /**
     * Each handler sets the section and both arrows together, so after any tap exactly one arrow
     * is visible.
     */
    void ResultDrop(){



        resultdropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultlayout.setVisibility(View.VISIBLE);
                resultdropdown.setVisibility(View.GONE);
                resultup.setVisibility(View.VISIBLE);
            }
        });

        resultup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultlayout.setVisibility(View.GONE);
                resultdropdown.setVisibility(View.VISIBLE);
                resultup.setVisibility(View.GONE);
            }
        });


    }

    public void getAllResult(){
        String url = "";
        //for retrieving the student grnumber and usertype for a specific student
        SharedPreferences preferences=getSharedPreferences("AllDataUser",MODE_APPEND);
        // The GR number read here is sent as the "grnum" form field by getParams below.
        String grnum=preferences.getString("gr_num","");
        String usertype=preferences.getString("usertype","");

        //if the user type is School it will get the student result from particular school
        if(usertype.equals(getResources().getString(R.string.school)))
        {
            url=Api.allresult;
        }

        //if the user type is College it will get the student result from particular College
        else if(usertype.equals(getResources().getString(R.string.college)))
        {
            url=Api.allresult_clg;
        }

        // Volley calls both listeners on the main thread, so they can update the progress bar, the
        // list and the adapter directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            // A reply that is not a JSON array throws JSONException and shows "No
                            // Data"; the progress bar is hidden on every path.
                            JSONArray jsonArray =new JSONArray(response);
                            Log.e("TAG", "jsonresponse: "+response);
                            progressBar.setVisibility(View.GONE);
                                // For an empty array the loop body never runs, so the list keeps
                                // its previous contents and no message is shown. Example: "[]" on
                                // first load leaves the screen empty.
                                for(int i=0;i<jsonArray.length();i++){
                                    jsonArray.getJSONObject(i);

                                    Gson gson = new Gson();
                                    // The TypeToken gives Gson the generic List element type,
                                    // which a class literal cannot carry because of erasure.
                                    Type type = new TypeToken<List<Result_Fetching_Class>>() {}.getType();
                                    result_fetching_classes = gson.fromJson(response.toString(), type);


                                    // Clearing before adding keeps the shown list equal to the
                                    // reply instead of growing on repeated loads.
                                    resultarraylist.clear();
                                    resultarraylist.addAll(result_fetching_classes);
                                    resultAdapter.notifyDataSetChanged();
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
                // Shown on a timeout or any network or HTTP error, once the retry policy gives up.
                Toast.makeText(getApplicationContext(),"Couldn't refresh Result",Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                //sending student grnumber to api
                Map<String,String> params = new HashMap<>();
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

}
