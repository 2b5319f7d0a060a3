/*
 * Binds a list of notices into notice_layout rows, showing the message with its links made
 * clickable, the date and the teacher name. The extension of each notice's file URL decides which
 * attachment views appear. Clicks then branch on that extension: the download button passes image
 * URLs to DownloadImage and pdf URLs to DownloadTask; the thumbnail opens a zoomable popup;
 * tapping a pdf row hands the URL to an external viewer. filterList swaps in a new list and
 * redraws. ViewDialog builds dialogs that preview an image or a pdf by URL.
 */
package galvovan.mvtutorials.Adapter.NoticeAdapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Download_Files.DownloadImage;
import galvovan.mvtutorials.Download_Files.DownloadTask;
import galvovan.mvtutorials.ModelClass.Notice_Fetching_Class;
import galvovan.mvtutorials.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    Context context;
    List<Notice_Fetching_Class> arrayList;

    public NoticeAdapter(Context context, List<Notice_Fetching_Class> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public NoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notice_layout, parent, false);

        ViewHolder vh= new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listeners below capture repo, and the item listener also captures extension, so each
        // click acts on the notice bound at this position.
        final Notice_Fetching_Class repo = arrayList.get(position);

        holder.message.setText(repo.getMsg());
        holder.Date.setText(repo.getDate());
        holder.teacher_name.setText(repo.getTeacher_name());


        Linkify.addLinks(holder.message, Linkify.ALL);
        // Extension matching here and below is case-sensitive: only "pdf" and "PDF" count as pdf,
        // so a URL ending ".Pdf" hides the pdf icon.
        String extension = MimeTypeMap.getFileExtensionFromUrl(repo.getFile());
        if(extension.equals("pdf") ||extension.equals("PDF")){
            holder.filetype.setVisibility(View.VISIBLE);
        } else {
            holder.filetype.setVisibility(View.GONE);
        }
        ShowImage(holder, repo.getFile(), extension);

        holder.downloadmage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = repo.getFile();
                String extension = MimeTypeMap.getFileExtensionFromUrl(repo.getFile());
                // Images are jpg, JPG, png, PNG or lowercase jpeg only; any other extension,
                // including an empty one from a URL with no extension, reaches the error toast.
                if(extension.equals("jpg") || extension.equals("JPG") || (extension.equals("png") || extension.equals("PNG")
                ||extension.equals("jpeg"))){
                    int SDK_INT = android.os.Build.VERSION.SDK_INT;
                    if (SDK_INT >= android.os.Build.VERSION_CODES.CUPCAKE) {
                        new DownloadImage(context).execute(url);
                    }
                }

                else if(extension.equals("pdf") || extension.equals("PDF")){

                    DownloadTask downloadTask = new DownloadTask(context,url);

                }
                else{
                    //Something Went Wrong
                    Toast.makeText(context, "Some Error In  File Cannot Download", Toast.LENGTH_SHORT).show();
                }
            }
        });


        holder.showImg.setOnClickListener(new View.OnClickListener() {
            // Read once, when the listener is made at bind time, not on each click.
            String url =repo.getFile();

            @Override
            public void onClick(View v) {
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(

                        Context.LAYOUT_INFLATER_SERVICE);
                // The popup layout is inflated with no parent because the AlertDialog becomes its
                // container through setView.
                View layout = inflater.inflate(R.layout.popup, null);
                PhotoView photoView = layout.findViewById(R.id.photo_view);
                Picasso.with(context).load(url).into(photoView);
                builder.setView(layout);
                android.app.AlertDialog dialog = builder.create();
                dialog.show();

            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Rows whose file is not a pdf do nothing on tap.
                if(extension.equals("pdf") ||extension.equals("PDF")){

                    ViewDialog alert = new ViewDialog();
                    String pdfToOpen = repo.getFile();

                    // ACTION_VIEW with the pdf MIME type lets any installed app that handles pdfs
                    // open the URL.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(pdfToOpen), "application/pdf");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // added to the read-permission grant, which stays set
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    try{
                        context.startActivity(intent);
                    }catch(ActivityNotFoundException e){
                        Toast.makeText(context, "Can't read pdf file", Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });
    }


    /**
     * Replaces the list reference instead of copying it, then notifyDataSetChanged redraws every
     * row from the new list.
     */
    public void filterList(ArrayList<Notice_Fetching_Class> filterdNames) {
        this.arrayList = filterdNames;
        notifyDataSetChanged();

    }

    /**
     * Image and pdf URLs both show the thumbnail area and the download button, and Glide loads the
     * URL into showImg for pdfs as well. Any other extension hides all three views. Because
     * holders are reused, each branch sets visibility explicitly, so a row never keeps the state
     * of an earlier binding.
     */
    void ShowImage(ViewHolder holder, String imgName, String extension){

        if(extension.equals("jpg") || extension.equals("JPG") || (extension.equals("png") || extension.equals("PNG")
                ||extension.equals("PDF") || extension.equals("pdf") ||extension.equals("jpeg"))){


            holder.showImg.setVisibility(View.VISIBLE);
            holder.imagepdfrel.setVisibility(View.VISIBLE);
            Glide.with(context).load(imgName).into(holder.showImg);
            holder.downloadmage.setVisibility(View.VISIBLE);
            holder.downloadmage.setImageResource(R.drawable.ic_download_logo);
        } else {

            holder.showImg.setVisibility(View.GONE);
            holder.imagepdfrel.setVisibility(View.GONE);
            holder.downloadmage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Ids equal positions, so an item's id changes when rows are added or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }






    /**
     * Caches the row's views once per holder. The search, display_img and imageshowrel-related
     * fields are not looked up in this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout searchreative ;
        public ImageView seacrchimage;
        EditText seachedittext;
        public  TextView message, Date, teacher_name;
        RelativeLayout display_img;
        public ImageView filetype;
        public ImageView showImg, downloadmage;
        RelativeLayout imagepdfrel, imageshowrel;

        public ViewHolder(View view) {
            super(view);



            message = view.findViewById(R.id.message) ;
            Date = view.findViewById(R.id.noticedate);
            teacher_name = view.findViewById(R.id.teacher_name);
            filetype = view.findViewById(R.id.filetype_img) ;
            showImg = view.findViewById(R.id.showImage);
            downloadmage = view.findViewById(R.id.downloadmage);
            imagepdfrel = view.findViewById(R.id.rel2);
            imageshowrel = view.findViewById(R.id.layimg);
        }
    }




    public class ViewDialog {

        /**
         * Shows a title-less, cancelable dialog whose spinner stays visible until Glide reports
         * that the image at url either loaded or failed.
         */
        public void showDialog(Context activity, String url) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.image_dialog_preview);
            final ProgressBar progressBar = dialog.findViewById(R.id.progress_circular);
            progressBar.setVisibility(View.VISIBLE);

            ImageView imageview = dialog.findViewById(R.id.image_preview);
            Glide.with(activity)
                    .load(url)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                            progressBar.setVisibility(View.GONE);
                            return false; // important to return false so the error placeholder can be placed
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide put the loaded drawable into imageview
                            // itself.
                            return false;
                        }
                    })
                    .into(imageview);


            dialog.show();
        }


        /**
         * Loads url into a WebView inside a title-less dialog, with JavaScript and plugins on and
         * the page fitted to the screen width.
         */
        public void viewDialogPdf(Context activity, String url) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.pdf_dialog_preview);

            WebView mWebView = dialog.findViewById(R.id.web_preview);

            mWebView.getSettings().setJavaScriptEnabled(true); // enable javascript
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
            mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);



            // The "Opening PDF" ProgressDialog appears before loading starts and is dismissed in
            // onPageFinished; an error only shows a toast with the WebView's description.
            final ProgressDialog progressBar = ProgressDialog.show(activity, "Opening PDF", "Loading...");

            mWebView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                    if (progressBar.isShowing()) {
                        progressBar.dismiss();
                    }
                }

                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();

                }
            });
            mWebView.loadUrl(url);

            dialog.show();
        }

    }



}
