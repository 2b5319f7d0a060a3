/*
 * Opens the fee payment portal inside an in-app WebView. onCreate reads the stored gr_num and user
 * type from the AllDataUser preferences and picks the school or college portal address from Api.
 * It hands that address to paymentview, which configures the WebView, shows a loading dialog and
 * starts the load. The WebView client closes the dialog when a page finishes and shows load errors
 * as toasts, and onDestroy closes the dialog as well.
 */
package galvovan.mvtutorials;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import galvovan.mvtutorials.ExternalApi.Api;

public class Payment_Portal_Webview_Activity extends AppCompatActivity {

    WebView webview;
    ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_portal_webview);

        webview = findViewById(R.id.paymentview);

        SharedPreferences prefs = getSharedPreferences("AllDataUser", Context.MODE_APPEND);
        String grNumber = prefs.getString("gr_num", "");
        String usertype = prefs.getString("usertype", "");

        String payment = "";
        // The stored type is compared with the school and college string resources. A match
        // appends gr_num as the only query parameter, e.g. NewPayment + "?gr_num=" + the stored
        // value.
        if (usertype.equals(getResources().getString(R.string.school))) {
            payment = Api.NewPayment + "?gr_num=" + grNumber;
        } else if (usertype.equals(getResources().getString(R.string.college))) {
            payment = Api.NewPayment_clg + "?gr_num=" + grNumber;
        }

        paymentview(payment);
    }

    void paymentview(String url) {
        // The settings are applied before loadUrl so that the first page already runs with
        // JavaScript and DOM storage.
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        progressBar = ProgressDialog.show(Payment_Portal_Webview_Activity.this, "Opening Payment Portal", "Loading...");
        webview.setWebChromeClient(new WebChromeClient());

        webview.setWebViewClient(new WebViewClient() {

            // Keeps followed links inside this WebView. Returning true reports the load as handled
            // here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                // This runs after every page, not only the first. The check skips the dismiss for
                // later pages once the dialog is gone.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(Payment_Portal_Webview_Activity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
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
