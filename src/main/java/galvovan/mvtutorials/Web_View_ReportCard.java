/*
 * Opens the URL passed in the url intent extra in a full-screen WebView with JavaScript turned on,
 * and keeps clicked links inside that same WebView. A ProgressDialog covers the first load and is
 * dismissed when a page finishes or when the screen is destroyed; load errors are logged and shown
 * as a toast.
 */
package galvovan.mvtutorials;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class Web_View_ReportCard extends AppCompatActivity {

    ProgressDialog progressBar;
    Intent intent;
    String TAG = "webres";
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_web__view__report_card);

        webview = findViewById(R.id.webview);
        intent = getIntent();
        // Read once here and loaded at the end of onCreate, after the client and dialog are in
        // place, so the first page's callbacks reach them.
        String url = intent.getStringExtra("url");

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        AlertDialog alertDialog = new AlertDialog.Builder(Web_View_ReportCard.this).create();

        // The dialog stays up until onPageFinished or the screen is destroyed, because a load error
        // only shows a toast.
        progressBar = ProgressDialog.show(Web_View_ReportCard.this, "Result", "Loading...");

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                view.loadUrl(url);
                // Returning true after loading the URL here keeps navigation inside this WebView
                // instead of handing the link to a browser app.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " + url);
                // onPageFinished also fires for later pages reached through links, after the
                // dialog is already gone, so dismiss only runs while it is still showing.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);

                Toast.makeText(Web_View_ReportCard.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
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
