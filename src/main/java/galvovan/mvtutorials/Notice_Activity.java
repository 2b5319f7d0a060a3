/*
 * Shows a paged list of notices in a RecyclerView and keeps a Room copy of them for use without a
 * connection. On create, cached rows are read on a background thread and, when a network is
 * reported, page 1 is posted to one of two endpoints chosen by the stored user type. Each
 * non-empty reply is parsed with Gson into notice_fetching_classes and added to the shared
 * arrayList, which is cleared first for page 1, then written to the cache; for page 1 the cache is
 * emptied first. Scrolling until the last row is fully visible, while the progress bar is hidden,
 * requests the next page, so the bar's visibility also serves as the in-flight flag. Cached rows
 * are shown only while notice_fetching_classes is still null, so they never replace a server page
 * that arrived first.
 */
package galvovan.mvtutorials;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Adapter.NoticeAdapter.NoticeAdapter;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.Notice_Fetching_Class;
import galvovan.mvtutorials.RoomData.NoticeData.NoticeAppDatabase;
import galvovan.mvtutorials.RoomData.NoticeData.NoticeDatabaseClient;
import galvovan.mvtutorials.RoomData.NoticeData.NoticeFetching;
import galvovan.mvtutorials.RoomData.Recipe;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

public class Notice_Activity extends AppCompatActivity {

    /**
     * The only list the adapter holds; every update changes it in place and then calls
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private ArrayList<Notice_Fetching_Class> arrayList;
    private NoticeAdapter adapter;
    private RecyclerView recyclerview;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Last page number requested; it starts at 1 for the first load, and each scroll-triggered
     * load increments it before building the page string.
     */
    private int requestCount = 1;
    /**
     * Most recent server page, null until a reply is parsed; fetchfromRoom reads it as the "reply
     * already came" signal, and saveTask persists whatever it holds when it runs.
     */
    List<Notice_Fetching_Class> notice_fetching_classes;
    ProgressBar progressBar;

    NoticeAppDatabase appDatabase;
    List<NoticeFetching> nf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_);


        recyclerview = findViewById(R.id.noticeRecycler);

        arrayList = new ArrayList<>();
        adapter = new NoticeAdapter(this, arrayList);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());


        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);


        progressBar = findViewById(R.id.progress_noti);

        nf = new ArrayList<>();
        ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);//Here we get Service of Conectivity
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();//this return the NetworkInfo when we get SERVICE of connectivity
        if (networkInfo != null && networkInfo.isConnectedOrConnecting() && arrayList != null)//Here we check if there is connectivity available or not
        {


            // The cache is loaded in both branches so rows can appear before, or without, a server
            // reply.
            fetchfromRoom();
            // This is always "1", which makes getAllNotice clear the list and the cache when its
            // reply arrives.
            final String pageno = String.valueOf(requestCount);
            SharedPreferences sharedPreferences = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
            String userType = sharedPreferences.getString("usertype", "");
            // The stored type is compared with string resources; if it matches neither, no request
            // is sent and only a toast is shown.
            if (userType.equals(getResources().getString(R.string.school)))
                getAllNotice(pageno, Api.notice_url_pagi);
            else if (userType.equals(getResources().getString(R.string.college)))
                getAllNotice(pageno, Api.notice_url_pagi_clg);
            else
                Toast.makeText(getApplicationContext(), "Wrong User Type", Toast.LENGTH_SHORT).show();

        } else {
            fetchfromRoom();

        }







        /*
            scroll listener for API 23 and above, and for below 23
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            highApiscroll();
        } else {
            scroolchange();
        }


    }

    private void fetchfromRoom() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The Room query runs on this worker thread because Room rejects queries on the
                // main thread by default.
                List<NoticeFetching> noticeList = NoticeDatabaseClient.getInstance(Notice_Activity.this).getNoticeAppDatabase().noticeDao().getAll();

                //adding to a list of its own; the UI thread shows it unless a reply came first
                final List<Notice_Fetching_Class> cached = new ArrayList<>();
                for (NoticeFetching noticeFetching : noticeList) {

                    Notice_Fetching_Class noticeFetchingClass = new Notice_Fetching_Class(
                            noticeFetching.getChat_id(),
                            noticeFetching.getMsg(),
                            noticeFetching.getFile(),
                            noticeFetching.getUser_type(),
                            noticeFetching.getDate(),
                            noticeFetching.getTeacher_name()
                    );
                    cached.add(noticeFetchingClass);
                }


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the UI thread, where Volley also delivers responses, so this
                        // check and the reply handler cannot interleave.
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
     * Posts grnum and pgno to the given url; a parsed page updates the list and the cache, and any
     * outcome hides the progress bar.
     */
    void getAllNotice(final String pageno,String url)
    {
        // A visible bar marks a request in flight; the scroll listeners start a new load only
        // while it is GONE.
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        final String grnum=sharedPreferences.getString("gr_num","");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,
                response -> {

                    try {
                        // The JSONArray parse only validates the reply; a non-array body throws
                        // JSONException, which just hides the bar and leaves the list as it was.
                        JSONArray json = new JSONArray(response);
                        Log.e("TAG", "jsonresponse: " +response);
                        progressBar.setVisibility(View.GONE);
                        // An empty array means there are no more rows; nothing changes, but
                        // requestCount stays advanced, so the next scroll to the bottom asks for
                        // the page after it.
                        if (!response.equals("[]"))
                        {
                            Gson gson=new Gson();
                            notice_fetching_classes=gson.fromJson(response.toString(),new TypeToken<List<Notice_Fetching_Class>>(){}.getType());
                                // Page 1 replaces everything, cached rows included, and later
                                // pages append; for example, page 1 with 10 notices gives 10 rows,
                                // and then page 2 with 10 gives 20.
                                if (pageno.equals("1")) arrayList.clear();
                                arrayList.addAll(notice_fetching_classes);
                                adapter.notifyDataSetChanged();
                                // AsyncTask.execute runs tasks one at a time in submission order,
                                // so the delete finishes before this page is inserted.
                                if (pageno.equals("1")) deletetask();
                                saveTask();
                        }
                    } catch (JSONException e) {
                        progressBar.setVisibility(View.GONE);

                    }

                }, error -> {
            // On a network or server error only the bar is hidden, and the list and cache stay
            // unchanged.
            progressBar.setVisibility(View.GONE);

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("grnum", grnum);
                params.put("pgno", pageno);

                return params;
            }
        };

        // Each attempt waits up to 100000 ms (100 s) before timing out, then uses Volley's default
        // retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                100000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }




    //high api scroll lisener
    private void highApiscroll()
    {
        recyclerview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll changes fire many times per gesture; the bar check lets only the first
                // one at the bottom start a request.
                if (isLastItemDisplaying(recyclerview)) {
                    if (progressBar.getVisibility() == View.GONE) {

                        progressBar.setVisibility(View.VISIBLE);
                        // Incremented before the request, so after the first load the first
                        // bottom-reach asks for page "2".
                        requestCount = requestCount + 1;
                        final String pageno =String.valueOf(requestCount);
                        SharedPreferences sharedPreferences = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
                        String userType = sharedPreferences.getString("usertype", "");
                        if (userType.equals(getResources().getString(R.string.school)))
                            getAllNotice(pageno, Api.notice_url_pagi);
                        else if (userType.equals(getResources().getString(R.string.college)))
                            getAllNotice(pageno, Api.notice_url_pagi_clg);
                        else
                            Toast.makeText(getApplicationContext(), "Wrong User Type", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });

    }

    //below high api
    private void scroolchange()
    {
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs on scroll-state changes, such as a fling starting or settling, rather
                // than on every offset change as on API 23 and above.
                if (isLastItemDisplaying(recyclerview)) {
                    if (progressBar.getVisibility() == View.GONE) {

                        progressBar.setVisibility(View.VISIBLE);
                        requestCount = requestCount + 1;
                        final String pageno =String.valueOf(requestCount);
                        SharedPreferences sharedPreferences = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
                        String userType = sharedPreferences.getString("usertype", "");
                        if (userType.equals(getResources().getString(R.string.school)))
                            getAllNotice(pageno, Api.notice_url_pagi);
                        else if (userType.equals(getResources().getString(R.string.college)))
                            getAllNotice(pageno, Api.notice_url_pagi_clg);
                        else
                            Toast.makeText(getApplicationContext(), "Wrong User Type", Toast.LENGTH_SHORT).show();


                    }
                }
            }
        });
    }

    /**
     * True only when the adapter is non-empty and its last item is completely visible; for
     * example, with 20 items and the last fully visible position at 19 it returns true, and at 18
     * it returns false. The cast holds because onCreate installs a LinearLayoutManager.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager)
                    recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION &&
                    lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void saveTask() {


        // Inserts the rows of the current notice_fetching_classes one at a time through the DAO,
        // copying each field into a NoticeFetching entity.
        class SaveTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {

                for (int i = 0; i < notice_fetching_classes.size(); i++) {

                    NoticeFetching task = new NoticeFetching();
                    task.setChat_id(notice_fetching_classes.get(i).getChat_id());
                    task.setMsg(notice_fetching_classes.get(i).getMsg());
                    task.setFile(notice_fetching_classes.get(i).getFile());
                    task.setUser_type(notice_fetching_classes.get(i).getUser_type());
                    task.setDate(notice_fetching_classes.get(i).getDate());
                    task.setTeacher_name(notice_fetching_classes.get(i).getTeacher_name());
                    NoticeDatabaseClient.getInstance(getApplicationContext()).getNoticeAppDatabase().noticeDao().insert(task);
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
                Toast.makeText(getApplicationContext(),"Cancle",Toast.LENGTH_LONG).show();
            }
        }
        SaveTask st = new SaveTask();
        st.execute();
    }

    private void deletetask() {
        // Empties the notice cache so that page 1 from the server becomes its full new content.
        class Delete extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {



                Recipe n = new Recipe();
                NoticeDatabaseClient.getInstance(getApplicationContext()).getNoticeAppDatabase().noticeDao().deleteAll();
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
