package galvovan.mvtutorials.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import galvovan.mvtutorials.All_Exam_Activity;
import galvovan.mvtutorials.Bus_Tracking_Activity;
import galvovan.mvtutorials.Chat_List_Activity;
import galvovan.mvtutorials.Events_Activity;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.Library_Activity;
import galvovan.mvtutorials.Notice_Activity;
import galvovan.mvtutorials.Payment_Portal_Webview_Activity;
import galvovan.mvtutorials.R;
import galvovan.mvtutorials.Report_Update_Activity;
import galvovan.mvtutorials.Setting_Activity;
import galvovan.mvtutorials.Timetable_Activity;
import galvovan.mvtutorials.User_Attandance_Activity;
import galvovan.mvtutorials.User_Result_Activity;
import galvovan.mvtutorials.Video;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    RelativeLayout  user_attandance, user_report, user_result, user_notice, user_event, user_timetable, user_exam;
    RelativeLayout setting, layout_chatBox,videos,buslayout,paymentlayout,librarylayout;
    SharedPreferences sharedPreferences;
    ImageView profile_pic, logout;
    TextView username, grnum, standard, chatcount;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        sharedPreferences = getActivity().getSharedPreferences("Userdata", getActivity().MODE_PRIVATE);


        user_attandance = view.findViewById(R.id.user_attendance);
        user_report = view.findViewById(R.id.user_reports);
        user_result = view.findViewById(R.id.user_result);
        user_notice = view.findViewById(R.id.user_notice);
        user_event = view.findViewById(R.id.user_events);
        user_timetable = view.findViewById(R.id.user_timetable);
        user_exam = view.findViewById(R.id.user_exam);
        buslayout = view.findViewById(R.id.buslayout);
        setting = view.findViewById(R.id.layout_setting);
        layout_chatBox = view.findViewById(R.id.layout_chatBox);
        username = view.findViewById(R.id.username);
        profile_pic = view.findViewById(R.id.studentprofile);
        grnum = view.findViewById(R.id.grnum);
        standard = view.findViewById(R.id.standard);
        videos = view.findViewById(R.id.layout_video);
        chatcount = view.findViewById(R.id.chatcount);
        paymentlayout = view.findViewById(R.id.paymentlayout);
        librarylayout = view.findViewById(R.id.librarylayout);


        clickEvent();
        getAllValues();


        String data = getActivity().getSharedPreferences("AllDataUser", getActivity().MODE_APPEND).getString("usertype", "");
        if (data.equals(getResources().getString(R.string.college))) {
            videos.setVisibility(View.GONE);
            buslayout.setVisibility(View.GONE);
        } else {
            videos.setVisibility(View.VISIBLE);
            buslayout.setVisibility(View.VISIBLE);
        }
        updateGCM();
        getMessageCount();
        return view;
    }

    void getMessageCount() {
        SharedPreferences sp = getActivity().getSharedPreferences("AllDataUser", getActivity().MODE_APPEND);
        final String grnum = sp.getString("gr_num", "");
        String  usertype = sp.getString("usertype", "");
        String url="";
        if (usertype.equals(getResources().getString(R.string.school))) {
            url = Api.ChatRoomMessageCount;
        } else if(usertype.equals(getResources().getString(R.string.college))) {
            url = Api.ChatRoomMessageCount_clg;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonMainObject = new JSONArray(response.toString());
                    if (response != null) {
                        String msg_count = "";
                        for (int i = 0; i < jsonMainObject.length(); i++) {
                            final JSONObject jsonObject = jsonMainObject.getJSONObject(i);
                            Log.e("TAG", "jsonresponse: " + response);
                            msg_count = jsonObject.getString("msg_count");
                        }
                        if (msg_count.equals("0")) {
                            chatcount.setVisibility(View.GONE);
                        } else {
                            chatcount.setVisibility(View.VISIBLE);
                            chatcount.setText("(" + msg_count + ")");
                        }
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> loginparams = new HashMap<>();
                loginparams.put("grnum", grnum);
                return loginparams;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }

    void clickEvent() {

        user_attandance.setOnClickListener((View v) -> {
            startActivity(new Intent(getActivity(), User_Attandance_Activity.class));
        });
        user_result.setOnClickListener((View v) -> {
            startActivity(new Intent(getActivity(), User_Result_Activity.class));
        });
        user_report.setOnClickListener((View v) -> {
            startActivity(new Intent(getActivity(), Report_Update_Activity.class));
        });
        user_notice.setOnClickListener((View v) -> {
            startActivity(new Intent(getActivity(), Notice_Activity.class));
        });
        user_event.setOnClickListener((View v) -> {
            startActivity(new Intent(getActivity(), Events_Activity.class));

        });
        user_timetable.setOnClickListener((View V) -> {
            startActivity(new Intent(getActivity(), Timetable_Activity.class));
        });
        user_exam.setOnClickListener((View v) -> {
            startActivity(new Intent(getActivity(), All_Exam_Activity.class));
        });
        setting.setOnClickListener((View v) -> {
            startActivity(new Intent(getActivity(), Setting_Activity.class));
        });
        videos.setOnClickListener((View v)->{
            startActivity(new Intent(getActivity(), Video.class));
        });
        paymentlayout.setOnClickListener((View view)->{
            startActivity(new Intent(getActivity(), Payment_Portal_Webview_Activity.class));
        });
        librarylayout.setOnClickListener((View view)->{
            startActivity(new Intent(getActivity(), Library_Activity.class));
        });
        buslayout.setOnClickListener((View view)->{
            String bus_status = getActivity().getSharedPreferences("AllDataUser", Context.MODE_APPEND).getString("area_code", "");
            if (bus_status.equals("1")) {
                startActivity(new Intent(getActivity(), Bus_Tracking_Activity.class));
            } else {
                Toast.makeText(getActivity(), "You cant use this service\ncontact to your school", Toast.LENGTH_SHORT).show();
            }
        });

        layout_chatBox.setOnClickListener((View v) -> {
            startActivity(new Intent(getActivity(), Chat_List_Activity.class));
        });

    }


    void getAllValues() {
        SharedPreferences sp3 = getActivity().getSharedPreferences("AllDataUser", getActivity().MODE_APPEND);
        String name = sp3.getString("Name", "");
        String imagepath = sp3.getString("image", "");
        String std = sp3.getString("Std", "");
        String gr_num = sp3.getString("gr_num", "");
        String school_name = sp3.getString("Medium", "");
        String section = sp3.getString("Section", "");
        String course = sp3.getString("course", "");
        String course_name = sp3.getString("CourseName", "");
        String year = sp3.getString("year", "");
        String usertype = sp3.getString("usertype", "");

        username.setText(name);
        grnum.setText("Enroll No:- " + gr_num);
        if (usertype.equals(getResources().getString(R.string.school))) {
            standard.setText(school_name + "-" + std + "-" + section);
        } else if (usertype.equals(getResources().getString(R.string.college))) {
            standard.setText(school_name + "-" + course_name);
        }
        Glide.with(getActivity()).load(imagepath).into(profile_pic);
    }

    void updateGCM() {
        SharedPreferences sp = getActivity().getSharedPreferences("AllDataUser", getActivity().MODE_APPEND);
        SharedPreferences sp1 = getActivity().getSharedPreferences("GCMID", getActivity().MODE_APPEND);
        final String grnum = sp.getString("gr_num", "");
        final String gcmid = sp1.getString("gcmid", "");
        String url = sp.getString("usertype", "").equals(getResources().getString(R.string.college)) ? Api.gcmAPI_clg : Api.gcmAPI;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("TAG", "jsonresponse: " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> loginparams = new HashMap<>();
                loginparams.put("grnum", grnum);
                loginparams.put("gcmid", gcmid);
                loginparams.put("dname", getDeviceName());
                return loginparams;
            }
        };
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    // Upper-cases the first letter of every whitespace-separated word
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : chars) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                phrase += c;
            }
        }
        return phrase;
    }

    void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111:
                if (grantResults.length == 1) {
                    int resultCall = grantResults[0];
                }
                break;
        }
    }

}
