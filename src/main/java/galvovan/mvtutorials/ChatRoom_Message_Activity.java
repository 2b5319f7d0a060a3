/*
 * Loads the conversation with the teacher whose id came in the launching intent, and posts new
 * text messages to the server. The user type picks a pair of URLs, one for fetching and one for
 * sending. After a send succeeds, the whole conversation is fetched again rather than the sent
 * text being added locally. Every request posts gr_num and teacherid, and sends also post msg.
 */
package galvovan.mvtutorials;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Adapter.ChatRoom.ChatRoomAdapter;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.ChatData;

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

/**
 * Messages with one teacher, and a box to send a text message to that teacher.
 */
public class ChatRoom_Message_Activity extends AppCompatActivity {
    RecyclerView recyclerview;
    ArrayList<ChatData> arrayList;
    ChatRoomAdapter adapter;
    EditText messageText;
    Button send;
    /**
     * messageUrl and sendUrl are set together in onCreate from the user type, and stay null when
     * it matches neither school nor college.
     */
    String grnum, teacherid, messageUrl, sendUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room__message_);

        recyclerview = findViewById(R.id.chat_recycler);
        messageText = findViewById(R.id.message_text);
        send = findViewById(R.id.send);

        arrayList = new ArrayList<>();
        adapter = new ChatRoomAdapter(this, arrayList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setAdapter(adapter);

        // Read from the "teacherid" extra and sent with every request, and it is null when the
        // extra is missing.
        teacherid = getIntent().getStringExtra("teacherid");
        SharedPreferences prefs = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        grnum = prefs.getString("gr_num", "");
        String userType = prefs.getString("usertype", "");
        if (userType.equals(getResources().getString(R.string.school))) {
            messageUrl = Api.message;
            sendUrl = Api.sendtextmessage;
        } else if (userType.equals(getResources().getString(R.string.college))) {
            messageUrl = Api.message_clg;
            sendUrl = Api.sendtextmessage_clg;
        } else {
            Toast.makeText(getApplicationContext(), "Wrong User Type", Toast.LENGTH_SHORT).show();
            // Returning here skips both the first fetch and the send listener, so the screen stays
            // empty and the button does nothing.
            return;
        }

        getMessages();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the button is tapped, and an empty box is still posted.
                sendMessage(messageText.getText().toString());
            }
        });
    }

    private void getMessages() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, messageUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only checks that the reply is a JSON array. Anything else reaches
                            // the catch and shows "No Data" while the current list stays as it
                            // was.
                            new JSONArray(response);
                            List<ChatData> chatData = new Gson().fromJson(response,
                                    new TypeToken<List<ChatData>>() {
                                    }.getType());
                            // The list object is shared with the adapter, so it is cleared and
                            // refilled in place before notifying rather than replaced.
                            arrayList.clear();
                            arrayList.addAll(chatData);
                            adapter.notifyDataSetChanged();
                            // Scrolls to the newest message at the bottom, and the empty check
                            // avoids asking for position -1.
                            if (!arrayList.isEmpty()) {
                                recyclerview.scrollToPosition(arrayList.size() - 1);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "No Data", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("grnum", grnum);
                params.put("teacherid", teacherid);
                return params;
            }
        };
        // A new Volley queue is created for each request.
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }

    private void sendMessage(final String msg) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, sendUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply body is not inspected, so any successful response counts as
                        // sent. The box is then cleared and the conversation reloaded to show the
                        // new message.
                        messageText.setText("");
                        getMessages();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the typed text stays in the box so it can be sent again.
                        Toast.makeText(getApplicationContext(), "Message Not Sent", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("grnum", grnum);
                params.put("teacherid", teacherid);
                params.put("msg", msg);
                return params;
            }
        };
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }
}
