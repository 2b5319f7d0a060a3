/*
 * Binds a list of ChatData messages to chat bubbles in a RecyclerView, and picks a right-hand or
 * left-hand layout for each message from its user type. onBindViewHolder sets the text and date,
 * linkifies the text, and uses the extension of the file URL to decide, through ShowImage, whether
 * the thumbnail and download button appear. The download button hands image URLs to DownloadImage
 * and PDF URLs to DownloadTask. Tapping the thumbnail opens a zoomable PhotoView popup, and
 * tapping a PDF row sends an ACTION_VIEW intent to an outside viewer. The message list is shared
 * with the caller and only grows, through update, while ViewDialog builds separate image and PDF
 * preview dialogs.
 */
package galvovan.mvtutorials.Adapter.ChatRoom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Download_Files.DownloadImage;
import galvovan.mvtutorials.Download_Files.DownloadTask;
import galvovan.mvtutorials.ModelClass.ChatData;
import galvovan.mvtutorials.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomAdapter extends RecyclerView.Adapter<ChatRoomAdapter.ViewHolder>{

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than MSG_TYPE_RIGHT gets the left layout.
     */
    public static final int MSG_TYPE_LEFT=0;
    public static final int MSG_TYPE_RIGHT=1;

    /**
     * Held by reference, not copied, so update's addAll also changes the caller's list, and the
     * caller's own later changes show up after a notify.
     */
    private List<ChatData> mchat;
    private Context mcontext;
    private String imgurl;

    public ChatRoomAdapter(Context context, List<ChatData> chat) {
        mchat=chat;
        mcontext=context;
    }

    @NonNull
    @Override
    public ChatRoomAdapter.ViewHolder onCreateViewHolder(final @NonNull ViewGroup parent, int viewType) {

        if (viewType==MSG_TYPE_RIGHT) {
            View view = LayoutInflater.from(mcontext).inflate(R.layout.right_chat_from_teacher, parent, false);
            return new ChatRoomAdapter.ViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(mcontext).inflate(R.layout.left_chat_from_teacher, parent, false);
            return new ChatRoomAdapter.ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ChatRoomAdapter.ViewHolder holder, int position) {

        // Listeners are attached again on every bind, so the clicks on a recycled holder act on
        // the message bound last, not on an earlier one.
        final ChatData chat =mchat.get(position);
        holder.show_message.setText(chat.getMsg());
        holder.date.setText(chat.getDate());
        // Linkify runs after setText because it scans the text already in the view, and ALL turns
        // web URLs, email addresses and phone numbers among others into links.
        Linkify.addLinks(holder.show_message, Linkify.ALL);

        // The extension comes only from the URL string, so a file named notes.PDF gives PDF, which
        // is why both cases are checked; a URL with no recognised extension falls into every else
        // branch below.
        String extention = MimeTypeMap.getFileExtensionFromUrl(chat.getFile());
        // Visibility is set in both branches because holders are recycled, so a row never keeps
        // the PDF icon from the row it showed before.
        if (extention.equals("pdf") || extention.equals("PDF")){
            holder.filetype.setVisibility(View.VISIBLE);
        }else {
            holder.filetype.setVisibility(View.GONE);
        }

        ShowImage(holder, chat.getFile(), extention);

        holder.downloadmage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url=chat.getFile();

                // The extension is worked out again at click time from the same URL, so it matches
                // the one above: all-lower or all-upper JPG, JPEG and PNG go to DownloadImage, PDF
                // goes to DownloadTask, and anything else only shows a toast.
                String  imagedown=MimeTypeMap.getFileExtensionFromUrl(chat.getFile());

                if (imagedown.equals("jpg") || imagedown.equals("JPG")
                        || imagedown.equals("jpeg")||imagedown.equals("JPEG")
                        || imagedown.equals("png")||imagedown.equals("PNG")) {

                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.CUPCAKE)
                    {
                        new DownloadImage(mcontext).execute(url);
                    }

                }

                else if (imagedown.equals("pdf") || imagedown.equals("PDF")){
                    DownloadTask downloadTask = new DownloadTask(mcontext, url);
                }

                else {
                    Toast.makeText(mcontext, "Some Error In  File Cannot Download", Toast.LENGTH_SHORT).show();
                }

            }
        });

        holder.showImg.setOnClickListener(new View.OnClickListener() {

            // The URL is captured as a listener field when the listener is built during bind, and
            // the popup loads it again through Picasso into a PhotoView, which adds pinch zoom.
            String image=chat.getFile();

            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mcontext);

                LayoutInflater inflater = (LayoutInflater) mcontext.
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflated with a null parent because the dialog window provides the container
                // once the view is handed to the builder.
                View dialogView = inflater.inflate(R.layout.popup, null);

                PhotoView photoView = dialogView.findViewById(R.id.photo_view);

                Picasso.with(mcontext).load(image).into(photoView);

                dialogBuilder.setView(dialogView);
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only PDF rows respond to a row tap; for any other extension the listener does
                // nothing.
                if (extention.equals("pdf") || extention.equals("PDF")) {
                    ViewDialog viewDialog = new ViewDialog();
                    String imageUrl = chat.getFile();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The MIME type is set explicitly rather than inferred, so only apps that
                    // accept application/pdf are offered; if there is none, startActivity throws
                    // ActivityNotFoundException and a toast is shown instead.
                    intent.setDataAndType(Uri.parse(imageUrl), "application/pdf");
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    try {
                        mcontext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mcontext, "Can't read pdf file", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each message twice;
     * notifyDataSetChanged redraws every row.
     */
    public void update(ArrayList<ChatData> chatlist) {
        mchat.addAll(chatlist);
        notifyDataSetChanged();
    }

    /**
     * Looks up a bubble's views once per inflated layout; both chat layouts need every id used
     * here, because the bind code calls methods on each view found.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView show_message,date,txt_seen1;
        public ImageView profile_image,seacrchimage,filetype,showImg,downloadmage;
        RelativeLayout imagepdfrel;
        RelativeLayout imageshowrel;

        public ViewHolder(View itemView) {
            super(itemView);

            show_message = itemView.findViewById(R.id.show_message);
            date=itemView.findViewById(R.id.date);
            filetype=itemView.findViewById(R.id.filetype_img);
            showImg = itemView.findViewById(R.id.showImage);
            downloadmage=itemView.findViewById(R.id.downloadmage);

            imagepdfrel=itemView.findViewById(R.id.rel2);
            imageshowrel=itemView.findViewById(R.id.layimg);

        }
    }

    /**
     * Shows the thumbnail area and the download button for JPG, JPEG, PNG and PDF URLs and hides
     * them for anything else; for PDFs Picasso is still asked to load the URL into showImg.
     */
    void ShowImage(ViewHolder holder, String postimage, String extention){

        if (extention.equals("jpg") || extention.equals("JPG")
                || extention.equals("jpeg")||extention.equals("JPEG")
                || extention.equals("png")||extention.equals("PNG")
                || extention.equals("PDF") || extention.equals("pdf")) {

            holder.showImg.setVisibility(View.VISIBLE);
            holder.imagepdfrel.setVisibility(View.VISIBLE);
            Picasso.with(mcontext).load(postimage).into(holder.showImg);
            holder.downloadmage.setVisibility(View.VISIBLE);
            holder.downloadmage.setImageResource(R.drawable.ic_download_logo);

        }
        else {

            // Hiding all three here is what clears a recycled holder that last showed an
            // attachment.
            holder.showImg.setVisibility(View.GONE);
            holder.imagepdfrel.setVisibility(View.GONE);
            holder.downloadmage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mchat.size();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Only forwards to the base class; if stable ids are turned on, getItemId below provides
        // them.
        super.setHasStableIds(hasStableIds);
    }

    // Messages with user type "0" are shown on the right side
    @Override
    public int getItemViewType(int position) {
        if (mchat.get(position).getUser_type().equals("0")){
            return MSG_TYPE_RIGHT;
        }
        else {
            return MSG_TYPE_LEFT;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    /**
     * Builds preview dialogs from a URL; each call creates a new cancelable Dialog that the user
     * closes with back or a tap outside.
     */
    public class ViewDialog {

        public void showDialog(Context activity, String url) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.image_dialog_preview);

            final ProgressBar progressBar = dialog.findViewById(R.id.progress_circular);
            // The spinner is shown before loading and hidden by the listener on both success and
            // failure, so it does not stay up after Glide finishes.
            progressBar.setVisibility(View.VISIBLE);

            ImageView photoView = dialog.findViewById(R.id.image_preview);

            Glide.with(activity)
                    .load(url)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its default handling, which
                            // puts the loaded image or the error drawable into the ImageView.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(photoView);

            dialog.show();
        }

        public void viewDialogPdf(Context activity, String url) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.pdf_dialog_preview);

            WebView webView = dialog.findViewById(R.id.web_preview);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            // This ProgressDialog is separate from the preview dialog and is dismissed only in
            // onPageFinished; a failed load shows a toast and leaves it up.
            final ProgressDialog progressBar = ProgressDialog.show(activity, "Opening PDF", "Loading...");
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (progressBar.isShowing()){
                        progressBar.dismiss();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                }
            });

            webView.loadUrl(url);

            dialog.show();
        }
    }


}
