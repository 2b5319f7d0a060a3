/*
 * Downloads one image from a URL on a background thread, saves it as a JPEG in the public
 * Downloads directory, then asks the media scanner to index the new file. onPreExecute builds the
 * progress dialog and shows a toast, doInBackground fetches and decodes the bitmap, and
 * onPostExecute either reports failure or hands the bitmap to getFilePath under a random name.
 * getFilePath writes the file, stores it and a new scanner connection in mFile and mMs, and
 * connects. The scanner callbacks then read those two fields to scan the file and disconnect.
 */
package galvovan.mvtutorials.Download_Files;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import galvovan.mvtutorials.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class DownloadImage extends AsyncTask<String, Void, Bitmap> implements MediaScannerConnection.MediaScannerConnectionClient {
    private Context context;
    ProgressDialog progressDialog;

    public DownloadImage(Context ctx) {
        context = ctx;
    }

    /**
     * Yields null when opening or reading throws, and also when BitmapFactory.decodeStream cannot
     * decode the bytes, so callers must handle a null result.
     */
    private Bitmap Download_Image(String url) {
        Bitmap bm = null;
        try {
            InputStream is = new URL(url).openStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            Log.d("ContentValues", "Exception 1, Something went wrong!");
            e.printStackTrace();
        }
        return bm;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Saving Your File...");
        progressDialog.setCancelable(false);
        Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        // Only the first argument is read, so execute needs at least one URL or args[0] throws.
        Bitmap bitmap = Download_Image(args[0]);
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        // Runs on the UI thread, so the dialog and toasts can be touched here.
        progressDialog.dismiss();
        if (image == null) {
            // nothing was fetched, or it was no image: no file is saved
            Toast.makeText(context, "Download Failed", Toast.LENGTH_SHORT).show();
            return;
        }
            // A random UUID is 36 characters with four hyphens; getFilePath strips them, giving a
            // 32-character name plus ".jpg".
            getFilePath(UUID.randomUUID().toString() + ".jpg", image, context);
        }

    public void getFilePath(String path, Bitmap image, Context ctx) {
        String appName = ctx.getString(R.string.app_name);
        String mImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        File imagePath = new File(mImagePath);
        // Creates the Downloads directory if it does not exist yet.
        imagePath.mkdirs();
        String filename = path.replaceAll("-", "");
        File file = new File(imagePath, filename);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 90 on the 0–100 JPEG scale.
            image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Toast.makeText(ctx, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(ctx, "Image Downloaded Sucessfully....", Toast.LENGTH_SHORT).show();
        // Both fields must be set before connect, because onMediaScannerConnected reads mMs and
        // mFile.
        mFile = file;
        mMs = new MediaScannerConnection(ctx, this);
        mMs.connect();
    }


    private MediaScannerConnection mMs;
    private File mFile;

    @Override
    public void onMediaScannerConnected() {
        // A null MIME type lets the scanner infer it from the ".jpg" extension.
        mMs.scanFile(mFile.getAbsolutePath(), null);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Closes the connection once the single file is indexed.
        mMs.disconnect();
    }

}
