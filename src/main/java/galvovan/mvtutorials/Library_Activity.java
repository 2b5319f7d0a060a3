/*
 * Opens the library portal for the signed-in user inside a WebView. onCreate picks the SCHOOL or
 * COLLEGE portal address from the stored usertype and appends the stored gr_num as a query
 * parameter. It then calls paymentview, which configures the WebView, shows a progress dialog and
 * loads the page. The dialog closes when a page finishes loading or when the screen is destroyed.
 */
package galvovan.mvtutorials;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Library_Activity extends AppCompatActivity {

    WebView webview;
    String TAG = "webres";

    ProgressDialog progressBar;
    String grnum;

    Intent intent;
String feesamount,feeshead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_layout);

        webview = findViewById(R.id.librarylayout);



        intent = getIntent();

        grnum= intent.getStringExtra("grnum");
        feesamount = intent.getStringExtra("fees_amount");
        feeshead = intent.getStringExtra("feehead");

        SharedPreferences prefsgrid = getSharedPreferences("AllDataUser", MODE_APPEND);
        // The gr_num placed in the URL comes from SharedPreferences, not from the grnum extra read
        // above.
        String grNumber = prefsgrid.getString("gr_num", "");
        /**
         * Checking user type from the shared preferences
         * if condition is true it will open the website of the specific user type
         */
        String payment = "";
        SharedPreferences prefsusertype = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        String usertype = prefsusertype.getString("usertype", "");


        // For a school user with gr_num 123, the query becomes type=SCHOOL&gr_num=123. Any other
        // user type leaves the URL empty.
        if (usertype.equals(getResources().getString(R.string.school))){
            payment = "https://portal.example/portal/library/index.php?type=SCHOOL"+"&gr_num="+ grNumber;

        }

        else if (usertype.equals(getResources().getString(R.string.college))){
            payment = "https://portal.example/portal/library/index.php?type=COLLEGE"+"&gr_num="+ grNumber;


        }


        paymentview(payment);




    }

    /**
     * Called from onCreate on every path, so progressBar is set before onDestroy dismisses it.
     * Enables JavaScript, DOM storage, databases, wide viewport, and file and content access, then
     * routes page events and followed links through this WebView.
     */
    void paymentview(String url){
        WebSettings settings = webview.getSettings();


        settings.setJavaScriptEnabled(true);

        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAllowContentAccess(true);
        webview.getSettings().setUseWideViewPort(true);

        webview.setClickable(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(true);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(true);


        // The dialog is shown before the load starts and stays up until onPageFinished or
        // onDestroy closes it.
        progressBar=
                ProgressDialog.show(Library_Activity.this, "Opening Library Portal", "Loading...");
        webview.setWebChromeClient(new WebChromeClient());

        webview.setWebViewClient(new WebViewClient() {

            // Returning true after loadUrl keeps each followed link inside this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " + url);
                // onPageFinished runs for every page the WebView loads, so the dialog is dismissed
                // only while it is still showing.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);

                Toast.makeText(Library_Activity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });
        webview.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the page may still be loading: its dialog goes with the screen
        progressBar.dismiss();
    }


}
