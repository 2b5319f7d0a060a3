/*
 * Fetches the current location of the student's bus and shows its latitude and longitude. onCreate
 * sends one POST with the saved gr_num and driver_id. The first element of the reply array
 * supplies both values as strings. Only after that does a tap on the location row open a map at
 * that point.
 */
package galvovan.mvtutorials;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import galvovan.mvtutorials.ExternalApi.Api;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bus_Tracking_Activity extends AppCompatActivity {

    TextView latitude, longitude;
    LinearLayout buslocation;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_tracking);

        latitude = findViewById(R.id.latitude);
        longitude = findViewById(R.id.longitude);
        buslocation = findViewById(R.id.bus_location);
        progressBar = findViewById(R.id.bus_progress);

        getBusLocation();
    }

    private void getBusLocation() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences mPrefs = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        final String grnum = mPrefs.getString("gr_num", "");
        // An empty string is sent when no driver id has been saved.
        final String driverid = mPrefs.getString("driver_id", "");

        StringRequest sr = new StringRequest(Request.Method.POST, Api.bustracking, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                Log.e("TAG", "jsonresponse: " + response);
                try {
                    // An empty array, a body that is not an array, or a missing key throws
                    // JSONException. That shows a toast and leaves the fields and the tap action
                    // unset.
                    JSONObject object = new JSONArray(response).getJSONObject(0);
                    final String lat = object.getString("latitude");
                    final String lng = object.getString("longitude");
                    latitude.setText(lat);
                    longitude.setText(lng);
                    // Set only after a successful parse, so the row does nothing when tapped
                    // before a reply arrives.
                    buslocation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Builds a geo URI from the raw strings, so a latitude of "12.5" and a
                            // longitude of "-3.25" give "geo:12.5,-3.25".
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng)));
                        }
                    });
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Bus location not available", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only hides the progress bar, and no message is shown.
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("grnum", grnum);
                map.put("driver_id", driverid);
                return map;
            }
        };
        // The request is sent once, and the location is not refreshed while the screen stays open.
        Volley.newRequestQueue(getApplicationContext()).add(sr);
    }
}
