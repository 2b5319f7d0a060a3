/*
 * Downloads one URL into the public Downloads directory, saving the file under the last segment of
 * the URL's path and reporting the start and the result with toasts. Creating the object starts
 * the task, so it must be created on the UI thread, as AsyncTask requires.
 */
package galvovan.mvtutorials.Download_Files;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private String downloadUrl;
    private String downloadFileName;

    public DownloadTask(Context context, String downloadUrl) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        // For a URL ending in "/notes/unit1.pdf" the file is named "unit1.pdf", and a file of that
        // name already in Downloads is overwritten.
        downloadFileName = Uri.parse(downloadUrl).getLastPathSegment();
        execute();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(downloadUrl).openConnection();
            c.connect();
            // Any status other than 200 fails before storage is touched, so no file is created.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            InputStream is = c.getInputStream();
            FileOutputStream fos = new FileOutputStream(new File(dir, downloadFileName));
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks until read returns -1, writing only the len bytes filled
            // each time.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            is.close();
            return true;
        } catch (Exception e) {
            Log.d("ContentValues", "Download Error: " + e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean downloaded) {
        if (downloaded) {
            Toast.makeText(context, "File Downloaded Successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
