/*
 * Shows event pictures one per row. Picasso loads each one from the server's event upload folder,
 * using the file name held in EventImages_Fetching with the server path added in front. Each row's
 * download button hands that same full URL to a new DownloadImage when tapped. The nested
 * ViewDialog opens a dialog with no title that loads a given URL into a preview image, with its
 * progress spinner hidden.
 */
package galvovan.mvtutorials.Adapter.EventAdapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Download_Files.DownloadImage;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.EventImages_Fetching;
import galvovan.mvtutorials.R;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class EventImagesAdapter extends RecyclerView.Adapter<EventImagesAdapter.ViewHolder> {
    List<EventImages_Fetching> arrayList;
    Context context;
    HashMap<String,String> HashMapForURL ;
    /**
     * Stores the list by reference. EventAdapter.ViewDialog fills it after passing it in, and this
     * adapter reads whatever the list holds at bind time.
     */
    public EventImagesAdapter(Context context, List<EventImages_Fetching> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Set the view to the layout resource
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eventimageslayout, parent, false);
        // Return a new holder instance
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final  int position) {

        final EventImages_Fetching repo = arrayList.get(position);

        // For the file name a.jpg, both the picture and the download use Api.server +
        // /SCHOOLAPP/app2021/uploads/event/original/a.jpg.
        String image = repo.getImage_url();
        Picasso.with(context).load(Api.server + "/SCHOOLAPP/app2021/uploads/event/original/"+image).into(holder.images);
        holder.images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        downlaodImage(holder,Api.server + "/SCHOOLAPP/app2021/uploads/event/original/"+repo.getImage_url());

    }
    /**
     * Attaches a click listener only. Each tap creates a new DownloadImage and runs it with the
     * full URL.
     */
    void downlaodImage(final ViewHolder holder, final String img){
        holder.downlaodimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadImage downloadImage = new DownloadImage(context);
                downloadImage.execute(img);
            }
        });
    }
    public class ViewDialog {

        /**
         * Builds a cancelable dialog from R.layout.image_dialog_preview and shows img, a full URL,
         * in its preview image.
         */
        public void showDialog(Context activity, String img) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.image_dialog_preview);
            ProgressBar progressBar = dialog.findViewById(R.id.progress_circular);
            // The spinner is hidden before loading starts, so nothing signals progress while
            // Picasso fetches the image.
            progressBar.setVisibility(View.GONE);
            ImageView imageView = dialog.findViewById(R.id.image_preview);
            Picasso.with(activity).load(img).into(imageView);
            dialog.show();
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The position doubles as the view type, so each row gets a holder of its own type that is
     * never reused for another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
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
     * The view ids must exist in R.layout.eventimageslayout; they reuse the names from the event
     * row layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView images;
        ImageView downlaodimage;

        public ViewHolder(View itemView) {
            super(itemView);
            images = itemView.findViewById(R.id.eventImage);
            downlaodimage = itemView.findViewById(R.id.dowmloadevents);
        }
    }
}
