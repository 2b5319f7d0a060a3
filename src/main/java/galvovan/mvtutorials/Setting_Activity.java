/*
 * Runs a settings screen that lists the user's registered devices, changes the password and
 * re-registers this device, each through a Volley POST. The endpoint for each call is picked by
 * comparing the stored "usertype" in the "AllDataUser" preferences against the school or college
 * string resource. Each request sends the stored "gr_num" as "grnum" and creates a fresh request
 * queue. mobile() loads the device list when the screen opens, and runs again after register()
 * succeeds so the list shows the new registration. A password change is checked locally against
 * the stored password before it is sent, and on success it updates that stored password and closes
 * the screen.
 */
package galvovan.mvtutorials;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Adapter.SettingAdapter.SettingAdapter;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.Regsitered_Mobile_Fetching;

import com.android.volley.AuthFailureError;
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

public class Setting_Activity extends AppCompatActivity {

    RecyclerView recyclerview;
    SettingAdapter adapter;
    /**
     * The adapter's backing list. It is never reassigned, only cleared and refilled, so the
     * adapter keeps seeing the same instance.
     */
    ArrayList<Regsitered_Mobile_Fetching> arrayList;
    /**
     * Last device list parsed by mobile(); its items are copied into arrayList.
     */
    List<Regsitered_Mobile_Fetching> regsitered_mobile_fetchings;
    ProgressBar progressBar;
    EditText oldpass, newpass;
    Button change;
    RelativeLayout register_device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_);

        recyclerview = findViewById(R.id.recyclerviewMobiles);
        register_device = findViewById(R.id.register_device);

        arrayList = new ArrayList<>();

        // The adapter receives arrayList itself, so arrayList must exist before this line.
        adapter = new SettingAdapter(this, arrayList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);

        oldpass = findViewById(R.id.old_pass);
        newpass = findViewById(R.id.new_pass);
        change = findViewById(R.id.changePass);
        progressBar = findViewById(R.id.progress);

        SharedPreferences mPrefs = getSharedPreferences("mobile", Context.MODE_APPEND);
        SharedPreferences mPrefs1 = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        mPrefs.getString("mobile", "");

        // Read once when the screen opens and captured by the click listener below. The stored
        // password is compared here only, not re-read on each click.
        String pass, gr, usertype;
        pass = mPrefs1.getString("pass", "");
        gr = mPrefs1.getString("gr_num", "");
        usertype = mPrefs1.getString("usertype", "");


        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty new password is checked first and flags both fields with an empty error
                // message. Nothing is sent in that case, even when the old password is right.
                if (TextUtils.isEmpty(newpass.getText().toString())) {
                    oldpass.setError("");
                    newpass.setError("");
                } else if (oldpass.getText().toString().equals(pass)) {
                    // A usertype matching neither resource, including the "" default when the key
                    // is missing, shows a toast and sends nothing.
                    if (usertype.equals(getResources().getString(R.string.school))) {
                        changePAssword(gr, newpass.getText().toString(), Api.changePass);
                    } else if (usertype.equals(getResources().getString(R.string.college))) {
                        changePAssword(gr, newpass.getText().toString(), Api.changePass_clg);
                    } else {
                        Toast.makeText(getApplicationContext(), "Wrong User Type", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Old Password Does not match!", Toast.LENGTH_SHORT).show();

                }
            }
        });


        register_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog();
            }
        });

        // Loads the device list as soon as the screen is built.
        mobile();
    }

    /**
     * Asks for confirmation before re-registering; only "yes" calls register(). The "No" handler
     * is empty, so that button just closes the dialog.
     */
    void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Update Device ?");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                register();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Posts grnum to the device-list endpoint for the user's type and loads the JSON array reply
     * into the RecyclerView. The progress bar is hidden on every path: success, JSONException and
     * network error.
     */
    private void mobile() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences mPrefs = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        String grnum = mPrefs.getString("gr_num", "");
        String utype = mPrefs.getString("usertype", "");

        String URL = "";

        if (utype.equals(getResources().getString(R.string.school))) {
            URL = Api.setting_url;
        } else if (utype.equals(getResources().getString(R.string.college))) {
            URL = Api.setting_url_clg;
        }

        StringRequest sr1 = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    Log.e("jsonresponse", response);
                    // Validates that the response is a JSON array before parsing
                    new JSONArray(response);
                    Gson gson = new Gson();
                    regsitered_mobile_fetchings = gson.fromJson(response.toString(), new TypeToken<List<Regsitered_Mobile_Fetching>>() {
                    }.getType());
                    // Refilling in place keeps the adapter's reference valid; notifyDataSetChanged
                    // then redraws every row.
                    arrayList.clear();
                    arrayList.addAll(regsitered_mobile_fetchings);
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("grnum", grnum);
                return map;
            }
        };
        Volley.newRequestQueue(getApplicationContext()).add(sr1);
    }

    /**
     * Sends grnum and the new password to the endpoint passed by the click handler. Only a body
     * equal to "done" counts as success; any other body shows a generic toast, and a network error
     * only hides the progress bar.
     */
    private void changePAssword(final String grnum, final String newpass, String URL) {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest sr = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", "jsonresponse: " + response);
                if (response.toString().equals("done")) {
                    // commit() writes synchronously, so the new password is stored before finish()
                    // closes the screen, and the next local comparison on a later visit uses it.
                    getSharedPreferences("AllDataUser", Context.MODE_APPEND).edit().putString("pass", newpass).commit();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Password Change", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Some Error Occur", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("grnum", grnum);
                map.put("newpass", newpass);
                return map;
            }
        };
        Volley.newRequestQueue(getApplicationContext()).add(sr);


    }

    /**
     * Sends grnum, the "gcmid" saved under the "GCMID" preferences and this device's name to the
     * registration endpoint for the user's type. Any successful reply counts as done, because the
     * body is only logged; the device list is then cleared and fetched again.
     */
    public void register() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        SharedPreferences mPrefs = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        SharedPreferences mPrefs1 = getSharedPreferences("GCMID", Context.MODE_APPEND);

        String url = "";

        String grnum = mPrefs.getString("gr_num", "");
        String gcm = mPrefs1.getString("gcmid", "");

        SharedPreferences mPrefs2 = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        String userType = mPrefs2.getString("usertype", "");

        if (userType.equals(getResources().getString(R.string.school))) {
            url = Api.gcmAPI;
        } else if (userType.equals(getResources().getString(R.string.college))) {
            url = Api.gcmAPI_clg;
        } else {
            Toast.makeText(getApplicationContext(), "Wrong User Type", Toast.LENGTH_SHORT).show();
        }

        final StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", "jsonresponse: " + response);
                // Clearing and notifying before mobile()'s reply arrives shows an empty list until
                // that asynchronous request refills it.
                arrayList.clear();
                mobile();
                adapter.notifyDataSetChanged();
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Update Done", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("grnum", grnum);
                map.put("gcmid", gcm);
                map.put("dname", getDeviceName());
                return map;
            }
        };
        Volley.newRequestQueue(getApplicationContext()).add(sr);
    }

    /**
     * If the model already begins with the manufacturer (a case-sensitive check), only the model
     * is used: manufacturer "maker" with model "maker one" gives "Maker One". Otherwise the
     * capitalized manufacturer is prepended: "maker" with model "X1" gives "Maker X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter at the start of the string and the first letter after each
     * whitespace character. Non-letters in between do not reset the flag, so "1abc def" becomes
     * "1Abc Def". A null or empty string is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            // The continue skips the append below, so a capitalized letter is not added twice.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }
}
