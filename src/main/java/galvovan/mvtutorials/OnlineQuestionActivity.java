/*
 * Shows an online exam page in a JavaScript-enabled WebView without a title bar. The URL is built
 * from gr_num and usertype in the "AllDataUser" preferences and the "examid" intent extra, links
 * followed inside the page stay in the WebView, and load errors appear as a toast.
 */
package galvovan.mvtutorials;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class OnlineQuestionActivity extends AppCompatActivity {

    WebView webview;
    ProgressDialog progressBar;
    String examid;
    String TAG ="webres";
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.online_question_paper);
        webview = findViewById(R.id.webview);
        intent=getIntent();

        SharedPreferences sharedPreferences =getSharedPreferences("AllDataUser", MODE_APPEND);
        String grnum=sharedPreferences.getString("gr_num","");
         // If the extra is absent, examid is null and string concatenation puts the text "null"
         // into the URL.
         examid=intent.getStringExtra("examid");
        String usertype=sharedPreferences.getString("usertype","");
        final String url = "https://school-portal.example/studentapi/includes/OnlineQuestionActivity.php?grnum="+grnum+"&examid="+examid+"&usertype="+usertype;
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

         AlertDialog alertDialog = new AlertDialog.Builder(this).create();




        webview.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            // This older callback form reports failures of the main page load, and its description
            // is shown to the user.
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                Toast.makeText(OnlineQuestionActivity.this,"Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });
        webview.loadUrl(url);
    }
}
