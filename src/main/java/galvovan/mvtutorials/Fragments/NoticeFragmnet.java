/*
 * Shows a paged list of notices and lets the user filter it by one date or by a range of weekdays.
 * Stored rows are read on a worker thread and shown first; when a network is available, page 1 is
 * then requested from the endpoint that matches the stored user type. Each reply is added to
 * arrayList (page 1 replaces it) and written to the local table, with page 1 clearing the table
 * first. Scrolling until the last item is fully visible requests the next page, and the progress
 * bar's visibility marks whether a request is in flight. arrayList stays the full list that both
 * filters copy from, and notice_fetching_classes, once set, stops the stored rows from replacing
 * what a reply already put on screen.
 */
package galvovan.mvtutorials.Fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Adapter.NoticeAdapter.NoticeAdapter;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.Notice_Fetching_Class;
import galvovan.mvtutorials.R;
import galvovan.mvtutorials.RoomData.NoticeData.NoticeAppDatabase;
import galvovan.mvtutorials.RoomData.NoticeData.NoticeDatabaseClient;
import galvovan.mvtutorials.RoomData.NoticeData.NoticeFetching;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class NoticeFragmnet extends Fragment {

    private RecyclerView recyclerview;
    private NoticeAdapter adapter;
    /**
     * Full list of notices behind the adapter; the filters build new lists from it and never
     * change it, so clearing a search can show every notice again.
     */
    private ArrayList<Notice_Fetching_Class> arrayList;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Last page number requested; starts at 1, and each scroll-triggered request increments it
     * before sending.
     */
    private int requestCount = 1;
    /**
     * Last page parsed from a reply; a non-null value tells fetchfromRoom that fresher data is
     * already shown, and saveTask reads it on its worker thread.
     */
    List<Notice_Fetching_Class> notice_fetching_classes;
    /**
     * Visible while a page request is in flight; the scroll handlers request another page only
     * when it is GONE.
     */
    ProgressBar progressBar;
    NoticeAppDatabase appDatabase;
    List<NoticeFetching>nf;
    EditText seachedittext;
    EditText seacchedendDate;
    ImageView seacrchimage;
    RelativeLayout searchreative;
    /**
     * Both date pickers write this calendar and open on it, so each picker starts on the date last
     * chosen in either one.
     */
    final Calendar myCalendar = Calendar.getInstance();
    int textlength=0;
    /**
     * Weekday dates in dd-MM-yyyy form, rebuilt by each findDates call and then read by
     * filertlist.
     */
    List<String> intervalDates;





    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

         final View view = inflater.inflate(R.layout.fragment_timeline,container, false);

        recyclerview=view.findViewById(R.id.noticeRecycler);

        arrayList = new ArrayList<>();
        adapter = new NoticeAdapter(getActivity(), arrayList);



        mLayoutManager =new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setNestedScrollingEnabled(false);

        recyclerview.setAdapter(adapter);

        progressBar=view.findViewById(R.id.progress_noti);

        seachedittext=view.findViewById(R.id.seacchedirtext);
        seacchedendDate=view.findViewById(R.id.seacchedendDate);
        searchreative=view.findViewById(R.id.relsearch);
        seacrchimage=view.findViewById(R.id.searchicon);
        ImageView cross=view.findViewById(R.id.cancle);


        // Clearing the start field runs filter with an empty string, which every date contains, so
        // all notices show again; clearing the end field then fails to parse in findDates and is
        // ignored.
        cross.setOnClickListener(v -> {
            seachedittext.setText("");
            seacchedendDate.setText("");
        });


        nf=new ArrayList<>();

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When online, the local copy is shown first, then page 1 is fetched; its reply replaces
        // the local copy on screen and in the table.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting() && arrayList != null) {


            fetchfromRoom();

            String  page =String.valueOf(requestCount);
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("AllDataUser",getActivity().MODE_APPEND);
            // The stored user type picks the school or college endpoint; any other value, the
            // empty default included, only shows a toast and loads no page.
            String usertype = sharedPreferences.getString("usertype","");
            if (usertype.equals(getResources().getString(R.string.school))){
                getAllNotice(page, Api.notice_url_pagi);

            }else if (usertype.equals(getResources().getString(R.string.college))){
                getAllNotice(page, Api.notice_url_pagi_clg);

            }else {
                Toast.makeText(getActivity(),"Wrong User Type",Toast.LENGTH_SHORT).show();
            }

        }else {

            // Offline, only the stored rows are shown.
            fetchfromRoom();

        }




        // View.setOnScrollChangeListener exists only from API 23, so older devices use
        // RecyclerView's scroll-state listener instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            highApiscroll();


        }else {
            scroolchange();
        }

        // Date pickers for the start and end of the search range

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Serves the end-date field: updateLabel1 writes the end field, while date1 below
                // calls updateLabel, which writes the start field.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel1();

            }

        };
        final DatePickerDialog.OnDateSetListener date1 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();

            }

        };

        // The search icon reveals the search row and opens the picker for the start date.
        seacrchimage.setOnClickListener(v -> {

            searchreative.setVisibility(View.VISIBLE);


            new DatePickerDialog(getActivity(), date1, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();






        });
        seachedittext.setOnClickListener(v -> new DatePickerDialog(getActivity(), date1, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());

        // Tapping the end field opens the picker whose listener writes the end field.
        seacchedendDate.setOnClickListener(v -> new DatePickerDialog(getActivity(), date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());
        search();

        return view;
    }

    /**
     * Editing the start field filters by that single date, and editing the end field filters by
     * the weekdays from start to end, so whichever field changed last decides what is shown.
     */
    public void search() {
        seachedittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text comes from updateLabel in dd-MM-yyyy form, so a notice matches only if
                // its date string contains those exact characters.
                String text = seachedittext.getText().toString().toLowerCase(Locale.getDefault());
                filter(text);



            }
        });




        seacchedendDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // findDates throws ParseException when either field is empty or not in dd-MM-yyyy
                // form, for example when only the end date is set; the exception is swallowed and
                // the shown list stays as it was.
                try {
                    findDates(seachedittext.getText().toString(),seacchedendDate.getText().toString());
                    filertlist(intervalDates);
                }  catch (Exception e) {}


            }
        });

    }
    /**
     * Writes the picked date into the start field, which triggers the single-date filter through
     * its TextWatcher.
     */
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        seachedittext.setText(sdf.format(myCalendar.getTime()));



    }
    /**
     * Writes the picked date into the end field, which triggers the range filter through its
     * TextWatcher.
     */
    private void updateLabel1() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        seacchedendDate.setText(sdf.format(myCalendar.getTime()));


    }


    /**
     * Keeps notices whose date contains the text, ignoring case, and hands them to the adapter;
     * arrayList itself is left whole. An empty text matches every notice.
     */
    private void filter(String text) {
        //new array list that will hold the filtered data
        ArrayList<Notice_Fetching_Class>filterdNames = new ArrayList<>();

        //looping through existing elements
        for (Notice_Fetching_Class s : arrayList) {
            //if the existing elements contains the search input
            if (s.getDate().toLowerCase().contains(text.toLowerCase())) {
                //adding the element to filtered list
                filterdNames.add(s);

            }
        }

        //calling a method of the adapter class and passing the filtered list
        adapter.filterList(filterdNames);
    }


    /**
     * Keeps each notice whose date contains any of the weekday strings, adding it once per
     * matching string. An empty list, such as a weekend-only range or an end before the start,
     * shows nothing.
     */
    private void filertlist(List<String> intervalDates) {


        ArrayList<Notice_Fetching_Class> filterdNames = new ArrayList<>();
        String st="";
        for (Notice_Fetching_Class s : arrayList) {
            for (int i = 0; i < intervalDates.size(); i++) {
                if (s.getDate().toLowerCase().contains(intervalDates.get(i))) {
                    filterdNames.add(s);
                    st = st + "\n" +i+" "+intervalDates.get(i);

                }
            }
        }
        //calling a method of the adapter class and passing the filtered list
        adapter.filterList(filterdNames);


    }


    /**
     * Parses both bounds as dd-MM-yyyy in the default locale, walks from start to end inclusive in
     * 24-hour steps, and keeps days whose English name is not Saturday or Sunday. For example, a
     * Friday start and the following Monday end give four days, of which Friday and Monday are
     * kept. If end precedes start the loop never runs and the list is empty; the result is also
     * stored in intervalDates.
     */
    public List<String> findDates(String start, String end) throws ParseException {
        List<Date> dates = new ArrayList<>();
        intervalDates=new ArrayList<>();
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date startDate = formatter.parse(start);
        long endTime = formatter.parse(end).getTime();

        long curTime = startDate.getTime();
        while (curTime <= endTime) {
            dates.add(new Date(curTime));
            curTime += 1000 * 60 * 60 * 24;
        }
        // keep only weekdays
        for (int i = 0; i < dates.size(); i++){
            // Each day is formatted back to dd-MM-yyyy, the form compared against notice dates.
            String  incrementdate = formatter.format(dates.get(i));
            Date dateis = formatter.parse(incrementdate);
            // English day names, whatever the device language, for the "Saturday"/"Sunday" check.
            String str=new SimpleDateFormat("EEEE", Locale.ENGLISH).format(dateis);
            if (str.equalsIgnoreCase("Saturday") || str.equalsIgnoreCase("Sunday")) { }else {
                intervalDates.add(incrementdate);



            }
        }
        return intervalDates;


    }





    /**
     * Reads every stored notice on a background thread, then shows them on the UI thread unless a
     * reply is already shown. It keeps the activity it started with, so a fragment detached before
     * the read finishes does not crash it.
     */
    private void fetchfromRoom() {

            // taken now: getActivity() is null once the fragment is detached
            final Activity activity = getActivity();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    final List<NoticeFetching> noticeFetchings = NoticeDatabaseClient.getInstance(activity).getNoticeAppDatabase().noticeDao().getAll();

                    // Rows are converted into a local list on the worker thread so arrayList is
                    // changed only on the UI thread.
                    final List<Notice_Fetching_Class> cached = new ArrayList<>();
                    for (NoticeFetching nf : noticeFetchings){

                        Notice_Fetching_Class notice_fetching_class =new Notice_Fetching_Class(nf.getChat_id(),nf.getMsg(),nf.getFile(),nf.getUser_type(),nf.getDate(),nf.getTeacher_name());


                        cached.add(notice_fetching_class);

                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A page from the network is already shown, so the older stored rows
                            // are dropped rather than replacing it.
                            if (notice_fetching_classes != null) return;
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
     * Posts the stored gr_num and the page number; on success the parsed notices are added to the
     * list and stored. Both the success path and the error path hide the progress bar, which the
     * scroll handlers use as the in-flight flag.
     */
    void getAllNotice(final String Page_no, String notice_url_pagi){
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences =getActivity().getSharedPreferences("AllDataUser", getActivity().MODE_APPEND);
        final String  grnum = sharedPreferences.getString("gr_num","");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, notice_url_pagi, new Response.Listener<String>() {
            @Override
            public void onResponse(String  jsonresponse) {
                try {
                    // Building a JSONArray first rejects any reply that is not a JSON array; the
                    // JSONException path only hides the progress bar and leaves the list and the
                    // table unchanged.
                    JSONArray array = new JSONArray(jsonresponse);
                    Log.e("TAG", "jsonresponse: "+jsonresponse );


                    progressBar.setVisibility(View.GONE);
                    Gson gson =new Gson();
                    Type listUserType = new TypeToken<List<Notice_Fetching_Class>>(){}.getType();
                    // Gson maps each array element to a Notice_Fetching_Class; the field is set
                    // here because fetchfromRoom and saveTask both read it.
                    notice_fetching_classes =gson.fromJson(jsonresponse.toString(),listUserType);

                    // Page 1 replaces the notices shown from the local copy; later pages are
                    // added after the earlier ones.
                    if (Page_no.equals("1")) arrayList.clear();
                    arrayList.addAll(notice_fetching_classes);



                    adapter.notifyDataSetChanged();
                    // Writes the page just received to the local table. notice_fetching_classes
                    // must be set before this runs, since the task reads the field itself. Page 1
                    // first clears the table; both tasks run in order on AsyncTask's serial executor.
                    if (Page_no.equals("1")) deletetask();
                    saveTask();


                } catch (JSONException e) {

                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The server receives gr_num (empty when not stored) and the page number as form
                // fields.
                params.put("grnum", grnum);
                params.put("pgno", Page_no);
                return params;
            }

        };
        // Socket timeout is 100000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Runs on every scroll change; when the last item is fully visible and no request is in
     * flight, it asks for the next page. For example, after page 1, requestCount becomes 2 and
     * page "2" is requested.
     */
    private void highApiscroll() {
        recyclerview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (isLastItemDisplaying(recyclerview)) {
                    //load the next page
                    if (progressBar.getVisibility()==View.GONE){
                        // Showing the bar before sending stops further scroll events from
                        // requesting another page until this reply or its error hides it.
                        progressBar.setVisibility(View.VISIBLE);

                        requestCount = requestCount+1;
                        String  page= String.valueOf(requestCount);
                        SharedPreferences sharedPreferences =getActivity().getSharedPreferences("AllDataUser", getActivity().MODE_APPEND);
                        String usertype = sharedPreferences.getString("usertype","");
                        if (usertype.equals(getResources().getString(R.string.school))){
                            getAllNotice(page, Api.notice_url_pagi);

                        }else if (usertype.equals(getResources().getString(R.string.college))){
                            getAllNotice(page, Api.notice_url_pagi_clg);

                        }else {
                            Toast.makeText(getActivity(),"Wrong User Type",Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });
    }

    /**
     * Same paging rule as highApiscroll, but checked when the scroll state changes rather than on
     * each change of scroll offset.
     */
    private void scroolchange() {
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isLastItemDisplaying(recyclerview)) {
                    //load the next page

                    if (progressBar.getVisibility()==View.GONE){
                        progressBar.setVisibility(View.VISIBLE);

                        requestCount = requestCount+1;
                        String  page= String.valueOf(requestCount);
                        SharedPreferences sharedPreferences =getActivity().getSharedPreferences("AllDataUser", getActivity().MODE_APPEND);
                        String usertype = sharedPreferences.getString("usertype","");
                        if (usertype.equals(getResources().getString(R.string.school))){
                            getAllNotice(page, Api.notice_url_pagi);

                        }else if (usertype.equals(getResources().getString(R.string.college))){
                            getAllNotice(page, Api.notice_url_pagi_clg);

                        }else {
                            Toast.makeText(getActivity(),"Wrong User Type",Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    /**
     * True only when the list is non-empty and the last completely visible position is the final
     * index; with 10 items, position 9 must be fully on screen. The cast relies on the
     * LinearLayoutManager set in onCreateView.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * Inserts one row per notice in notice_fetching_classes, reading the field when the task runs
     * rather than when it is queued.
     */
    private void saveTask() {

        class SaveTask extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {



                // Every field, user type included, is copied into the stored row.
                for (int i = 0; i < notice_fetching_classes.size(); i++) {

                    NoticeFetching noticeFetching = new NoticeFetching();

                    noticeFetching.setChat_id(notice_fetching_classes.get(i).getChat_id());
                    noticeFetching.setMsg(notice_fetching_classes.get(i).getMsg());
                    noticeFetching.setFile(notice_fetching_classes.get(i).getFile());
                    noticeFetching.setUser_type(notice_fetching_classes.get(i).getUser_type());
                    noticeFetching.setDate(notice_fetching_classes.get(i).getDate());
                    noticeFetching.setTeacher_name(notice_fetching_classes.get(i).getTeacher_name());
                    NoticeDatabaseClient.getInstance(getActivity()).getNoticeAppDatabase().noticeDao().insert(noticeFetching);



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
                // Shown only if the task is cancelled.
                Toast.makeText(getActivity(), "Cancle", Toast.LENGTH_LONG).show();
            }
        }


        SaveTask st = new SaveTask();
        st.execute();
    }

    /**
     * Clears the whole notice table in the background, on the same serial executor as saveTask,
     * so it runs before the save queued after it.
     */
    private void deletetask() {

        class Delete extends AsyncTask<Void, Void, Void>{



            @Override
            protected Void doInBackground(Void... voids) {
                new Recipe();



                // Removes every stored notice, so afterwards the table holds only pages saved
                // after this task.
                NoticeDatabaseClient.getInstance(getActivity()).getNoticeAppDatabase().noticeDao().deleteAll();




                return null;


            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }


        Delete dt = new Delete();
        dt.execute();


    }





}
