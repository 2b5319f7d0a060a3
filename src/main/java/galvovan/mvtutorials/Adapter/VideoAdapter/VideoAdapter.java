/*
 * Lists videos with their title, category, description and ratings, and opens a video's URL when
 * its row is tapped. A new click listener is set on each bind, so a recycled row always opens the
 * URL of the item it now shows.
 */
package galvovan.mvtutorials.Adapter.VideoAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.ModelClass.Video_Fetching_Class;
import galvovan.mvtutorials.R;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title, category, description, ratings;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.video_title);
            category = itemView.findViewById(R.id.video_category);
            description = itemView.findViewById(R.id.video_description);
            ratings = itemView.findViewById(R.id.video_ratings);
        }
    }

    Context context;
    List<Video_Fetching_Class> arrayList;

    public VideoAdapter(Context context, List<Video_Fetching_Class> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public VideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VideoAdapter.ViewHolder holder, int position) {
        // Declared final so the click listener can capture this item, and the URL is read only
        // when the row is tapped.
        final Video_Fetching_Class repo = arrayList.get(position);
        holder.title.setText(repo.getVideo_title());
        // The category and ratings get text labels, so a category of Maths shows as "Category :
        // Maths".
        holder.category.setText("Category : " + repo.getCategory());
        holder.description.setText(repo.getDescription());
        holder.ratings.setText("Ratings : " + repo.getRatings());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the parsed URL lets the system pick an app that can open it,
                // and the adapter's context starts that activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(repo.getVideo_url()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
