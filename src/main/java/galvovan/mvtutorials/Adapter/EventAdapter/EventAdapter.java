/*
 * Binds a list of Events_Fetching_Class records to rows that show a title, details, a date and one
 * picture, which Picasso loads from the server's event upload folder. The record's image string is
 * a comma-separated list of file names. The row shows only the first name, and its download button
 * passes that same URL to DownloadImage. Tapping the picture splits the string again and opens
 * ViewDialog, which fills a horizontal RecyclerView run by EventImagesAdapter with one
 * EventImages_Fetching per file name.
 */
package galvovan.mvtutorials.Adapter.EventAdapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Download_Files.DownloadImage;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.EventImages_Fetching;
import galvovan.mvtutorials.ModelClass.Events_Fetching_Class;
import galvovan.mvtutorials.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {
    List<Events_Fetching_Class> arrayList;
    Context context;
    ArrayList<String>list;
    Handler handler;
    String array[];
    private Integer[] images;
    ArrayList<String>imaurl;
    Runnable runnable;
    HashMap<String,String>HashMapForURL ;
    List<Integer>intlist;
    List<String>imgurl;

    /**
     * Keeps the caller's list by reference and reads it directly in getItemCount and
     * onBindViewHolder, so the caller must not change it without notifying the adapter.
     */
    public EventAdapter(Context context, List<Events_Fetching_Class> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Set the view to the layout resource
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_layout, parent, false);
        // Return a new holder instance
        ViewHolder vh = new ViewHolder(view);
        return vh;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final  int position) {

         // getImage must not return null here, because both the tokenizer and split below
         // dereference it.
         final Events_Fetching_Class repo = arrayList.get(position);
         holder.title.setText(repo.getE_title());
         holder.description.setText(repo.getE_Details());
         holder.Date.setText(repo.getE_date());
        String imageurl=repo.getImage();
        StringTokenizer stringTokenizer = new StringTokenizer(imageurl, ",");
        while (stringTokenizer.hasMoreTokens()){
            String mtoken = stringTokenizer.nextToken();
            imaurl=new ArrayList<>();
            imaurl.add(mtoken);
        }
        // For "a.jpg,b.jpg", list holds a.jpg and b.jpg, and the row loads Api.server +
        // /SCHOOLAPP/app2021/uploads/event/original/a.jpg.
        array = imageurl.split(",");
         list = new ArrayList<String>(Arrays.asList(array));
        String eventdefaultimages=Api.server + "/SCHOOLAPP/app2021/uploads/event/original/"+list.get(0);
        Picasso.with(context).load(eventdefaultimages).into(holder.images);
        // The download button gets the same first-image URL, so tapping it downloads only the
        // picture shown in the row.
        downlaodImage(holder,eventdefaultimages);
        // At click time the record's image string is split again, and every file name, not only
        // the first, goes to the dialog.
        holder.images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imageurl= repo.getImage();
                 array = imageurl.split(",");
                 ArrayList<String> list = new ArrayList<String>(Arrays.asList(array));
                String pos = String.valueOf(position);
                ViewDialog alert = new ViewDialog();
                alert.showDialog(context, list, pos);
            }
        });
    }
    /**
     * Only attaches a listener. Each tap builds a new DownloadImage and hands it the URL through
     * execute.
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
    /**
     * Builds a cancelable dialog with no title from R.layout.perview and lists the event's images
     * horizontally in it.
     */
    public class ViewDialog {

        List<String>imgurl;
        List<EventImages_Fetching> eventsFetchingClasses;
        private RecyclerView recyclerview;
        private EventImagesAdapter adapter;
        EventAdapter eventAdapter;

        public void showDialog(final Context context, ArrayList<String> list, String position) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.perview);
            eventsFetchingClasses=new ArrayList<>();
            recyclerview = dialog.findViewById(R.id.event_images_recycler);
            // The adapter holds a reference to eventsFetchingClasses, so the items added in the
            // loop below are what it shows, and they are all in place before dialog.show().
            adapter = new EventImagesAdapter(context,eventsFetchingClasses);
            recyclerview.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerview.setItemAnimator(new DefaultItemAnimator());
            recyclerview.setNestedScrollingEnabled(false);
            recyclerview.setAdapter(adapter);
            eventsFetchingClasses.clear();
            for (int i = 0; i<list.size(); i++){
                // Each entry holds a bare file name; EventImagesAdapter adds the server path in
                // front of it when it binds.
                EventImages_Fetching fetching = new EventImages_Fetching(list.get(i));
                eventsFetchingClasses.add(fetching);
            }
            dialog.show();
        }
    }

    /**
     * Ids equal positions, so they identify list slots rather than particular events.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so onCreateViewHolder runs for each position and a
     * recycled holder is rebound only to the position it was made for.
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
     * Looks up the row's views from R.layout.event_layout once per holder, so binding does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView images;
        public TextView title;
        public TextView description;
        public TextView Date;
        ImageView downlaodimage;
        LinearLayout imageGallery;
        RelativeLayout display_img;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.etitle);
            Date = itemView.findViewById(R.id.edate);
            description = itemView.findViewById(R.id.edesc);
            images = itemView.findViewById(R.id.eventImage);
            imageGallery = itemView.findViewById(R.id.imageGallery);
            downlaodimage = itemView.findViewById(R.id.dowmloadevents);

        }

    }
}
