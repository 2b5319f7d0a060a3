/*
 * Shows the password-recovery page from Api.forgot_password in a WebView with JavaScript enabled,
 * keeps every followed link inside that same view, and reports load errors in a toast.
 */
package galvovan.mvtutorials;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import galvovan.mvtutorials.ExternalApi.Api;

public class ForgotPasswordActivity extends AppCompatActivity {

    WebView webview;
    String TAG = "webres";

    ProgressDialog progressBar;

    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forgot_password);
        webview = findViewById(R.id.webview);

        intent = getIntent();

        String userlogin = Api.forgot_password;

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);


        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        webview.setWebViewClient(new WebViewClient() {

            // Returning true after loading the URL here keeps navigation inside this WebView
            // instead of handing the link to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            // Load errors are only logged and shown in a toast; nothing retries.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                Toast.makeText(ForgotPasswordActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });

        webview.loadUrl(userlogin);



    }
}
