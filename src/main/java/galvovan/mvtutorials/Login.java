/*
 * Login screen that posts a registration number and password to a school or college endpoint and,
 * when the reply parses as a JSON array, copies each returned field into the "AllDataUser" shared
 * preferences before opening MainActivity. onCreate wires the views, a forgot-password button and
 * a spinner that sets usertype, then calls checkUserLoggedIn, which skips the form when a stored
 * gr_num is present. The login button routes on usertype to one of two nearly identical request
 * builders. Both builders share the activity's RequestQueue, the preferences file and the
 * progress-bar and button toggling. The gr_num written on success is what later makes
 * checkUserLoggedIn forward straight to MainActivity.
 */
package galvovan.mvtutorials;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import galvovan.mvtutorials.ExternalApi.Api;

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

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends AppCompatActivity {

    String gr_no, Standard, name, medium, dateofbirth, fathername, address, mothername, nationality,
            religious, imageurl, id, div, gender, caste, lastschool, status, phone_no;
    String enrollNo = "";
    EditText grnum, pasword;
    Button loginbtn;
    String login_url = "http://192.168.43.77/NativeApp/v1/login.php";
    /**
     * Chooses which endpoint the login button calls. Only "School" and "College" start a request,
     * and the spinner listener overwrites this value with the chosen item's text.
     */
    String usertype = "College";
    RequestQueue requestQueue;
    SharedPreferences sharedPreferences;
    Spinner spinner;
    private static final int MY_SOCKET_TIMEOUT_MS = 100;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Opens ForgotPasswordActivity without finishing this screen, so going back returns to the
        // login form.
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Login.this, ForgotPasswordActivity.class);
                startActivity(i);
            }
        });

        // Same file name that checkUserLoggedIn reads, so data committed here is what marks the
        // user as signed in.
        sharedPreferences = getSharedPreferences("AllDataUser", Context.MODE_PRIVATE);
        // One queue for the activity; both login methods add their requests to it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        loginbtn = findViewById(R.id.loginbutton);
        grnum = findViewById(R.id.gr_num);
        pasword = findViewById(R.id.password);
        progressBar = findViewById(R.id.login_progress);

        usertype = "College";

        loginbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routes on the last spinner choice. "Select User" or any other text falls to the
                // final toast, so a request is sent only for "School" or "College". The password
                // text is read at click time and passed on as pass.
                if (usertype == "") {
                    Toast.makeText(getApplicationContext(), "No user selected", Toast.LENGTH_SHORT).show();
                } else if (usertype == "School") {
                    LoginandStoreData(pasword.getText().toString());
                } else if (usertype == "College") {
                    LoginandStoreDataCollege(pasword.getText().toString());
                } else {
                    Toast.makeText(getApplicationContext(), "select usertype", Toast.LENGTH_SHORT).show();
                }
            }
        });


        spinner = findViewById(R.id.spinner);

        // Position 0 is a prompt entry. Positions 1 and 2 are the exact usertype values the login
        // button checks.
        List<String> listOfarea = new ArrayList<String>();
        listOfarea.add("Select User");
        listOfarea.add("School");
        listOfarea.add("College");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listOfarea);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the item's text itself, so the strings in listOfarea must match those the
                // click handler compares against.
                usertype = parent.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs last, after all listeners are set; if it finishes the activity, the form is never
        // shown for use.
        checkUserLoggedIn();
    }

    /**
     * School login. Shows the progress bar and hides the button so no second request can start
     * while this one is pending. Every failure path below restores both.
     */
    void LoginandStoreData(final String pass) {
        progressBar.setVisibility(View.VISIBLE);
        loginbtn.setVisibility(View.GONE);
        // Created once and captured by the callback; edits reach the file only through the commit
        // inside the loop.
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.login_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not a JSON array throws here and lands in the catch, which
                    // reports invalid credentials. Any non-array body therefore counts as a failed
                    // login.
                    JSONArray jsonArray = new JSONArray(response);
                    if (response == null) {
                        progressBar.setVisibility(View.GONE);
                        loginbtn.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "Sorry Authantication fail", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each element writes the same keys, so with several elements the last
                        // one's values remain. An empty array writes nothing but still reaches
                        // MainActivity below.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Log.e("TAG", "jsonresponse: " + response);

                            editor.putString("pass", pass);
                            // A missing key makes getString throw, which skips this element's
                            // commit and jumps to the catch.
                            editor.putString("gr_num", object.getString("Gr_num"));
                            editor.putString("enroll", object.getString("enroll"));
                            editor.putString("Name", object.getString("Name"));
                            editor.putString("Medium", object.getString("Medium"));
                            editor.putString("Std", object.getString("Std"));
                            editor.putString("Section", object.getString("Section"));
                            editor.putString("f_name", object.getString("f_name"));
                            editor.putString("m_name", object.getString("m_name"));
                            editor.putString("adharnum", object.getString("adharnum"));
                            editor.putString("cont_num", object.getString("cont_num"));
                            editor.putString("address", object.getString("address"));
                            editor.putString("sex", object.getString("sex"));
                            editor.putString("DOB", object.getString("DOB"));
                            editor.putString("birth_place", object.getString("birth_place"));
                            editor.putString("nationality", object.getString("nationality"));
                            editor.putString("religion", object.getString("religion"));
                            editor.putString("caste", object.getString("caste"));

                            editor.putString("last_school", object.getString("last_school"));
                            editor.putString("status", object.getString("status"));
                            editor.putString("area_code", object.getString("area_code"));
                            editor.putString("driver_id", object.getString("driver_id"));
                            editor.putString("image", object.getString("image"));
                            editor.putString("familyimage", object.getString("family_image"));

                            // Records the usertype that was active when the reply arrived, read
                            // from the field rather than captured at click time.
                            editor.putString("usertype", usertype);
                            // commit writes synchronously and runs once per element, always before
                            // the activity switch below.
                            editor.commit();

                        }

                        // finish removes the login screen, so going back from MainActivity does
                        // not return here.
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();

                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    loginbtn.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "invalid username and password", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                loginbtn.setVisibility(View.VISIBLE);
                // Network failures, timeouts and HTTP error statuses arrive here and are shown as
                // the error's toString text.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("grnum", grnum.getText().toString());
                params.put("psw", pasword.getText().toString());
                return params;
            }
        };

        // Initial timeout is 100000 ms, that is 100 seconds per attempt, with Volley's default
        // retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * College login. Same flow and keys as LoginandStoreData, but it posts to Api.login_url_clg
     * and also stores course, CourseName and year.
     */
    void LoginandStoreDataCollege(final String pass) {
        progressBar.setVisibility(View.VISIBLE);
        loginbtn.setVisibility(View.GONE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.login_url_clg, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Same parse-or-fail rule as the school reply: anything that is not a JSON
                    // array goes to the catch.
                    JSONArray jsonArray = new JSONArray(response);
                    if (response == null) {
                        progressBar.setVisibility(View.GONE);
                        loginbtn.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "Sorry Authantication fail", Toast.LENGTH_SHORT).show();
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Log.e("TAG", "jsonresponse: " + response);

                            editor.putString("pass", pass);
                            editor.putString("gr_num", object.getString("Gr_num"));
                            editor.putString("enroll", object.getString("enroll"));
                            editor.putString("Name", object.getString("Name"));
                            editor.putString("Medium", object.getString("Medium"));
                            // Written as an empty string because the college reply is not read for
                            // Std. Without it, a value committed by an earlier school login could
                            // stay in the file.
                            editor.putString("Std", "");
                            editor.putString("course", object.getString("course"));
                            editor.putString("CourseName", object.getString("CourseName"));
                            editor.putString("year", object.getString("year"));
                            editor.putString("Section", object.getString("Section"));
                            editor.putString("f_name", object.getString("f_name"));
                            editor.putString("m_name", object.getString("m_name"));
                            editor.putString("adharnum", object.getString("adharnum"));
                            editor.putString("cont_num", object.getString("cont_num"));
                            editor.putString("address", object.getString("address"));
                            editor.putString("sex", object.getString("sex"));
                            editor.putString("DOB", object.getString("DOB"));
                            editor.putString("birth_place", object.getString("birth_place"));
                            editor.putString("nationality", object.getString("nationality"));
                            editor.putString("religion", object.getString("religion"));
                            editor.putString("caste", object.getString("caste"));

                            editor.putString("last_school", object.getString("last_school"));
                            editor.putString("status", object.getString("status"));
                            editor.putString("area_code", object.getString("area_code"));
                            editor.putString("driver_id", object.getString("driver_id"));
                            editor.putString("image", object.getString("image"));
                            editor.putString("familyimage", object.getString("family_image"));

                            editor.putString("usertype", usertype);
                            // Commits once per element, as in the school branch, so a later
                            // element overwrites an earlier one's keys.
                            editor.commit();

                        }

                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();

                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    loginbtn.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "invalid username and password", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                loginbtn.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("grnum", grnum.getText().toString());
                params.put("psw", pasword.getText().toString());
                return params;
            }
        };

        // Same 100-second initial timeout and default retry settings as the school request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Treats any non-empty stored gr_num as an active session: it opens MainActivity and finishes
     * so the form is skipped. An absent key returns the default "" and leaves the login screen in
     * place.
     */
    void checkUserLoggedIn() {
        SharedPreferences Mpref = getSharedPreferences("AllDataUser", MODE_APPEND);
        String grnum = Mpref.getString("gr_num", "");
        if (!grnum.equals("")) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }
}
