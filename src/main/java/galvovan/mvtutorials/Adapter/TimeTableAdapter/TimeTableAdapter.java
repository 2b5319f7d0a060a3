/*
 * Shows one timetable entry per row, filling the name, date and details text and loading the
 * entry's image through Glide. The list passed to the constructor is read by position on each
 * bind, and the row count is its size.
 */
package galvovan.mvtutorials.Adapter.TimeTableAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.ModelClass.Timetable_Fetching_Class;
import galvovan.mvtutorials.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name, date, details;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tt_name);
            date = itemView.findViewById(R.id.tt_date);
            details = itemView.findViewById(R.id.tt_details);
            image = itemView.findViewById(R.id.tt_image);
        }
    }

    Context context;
    ArrayList<Timetable_Fetching_Class> arrayList;

    public TimeTableAdapter(Context context, ArrayList<Timetable_Fetching_Class> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public TimeTableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.timetable_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TimeTableAdapter.ViewHolder holder, int position) {
        Timetable_Fetching_Class repo = arrayList.get(position);
        holder.name.setText(repo.getTt_name());
        holder.date.setText(repo.getTt_date());
        holder.details.setText(repo.getTt_details());
        // Loading into the recycled ImageView on every bind replaces any earlier Glide request for
        // that view. The row therefore ends up with the current entry's image rather than the one
        // it showed before.
        Glide.with(context).load(repo.getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
