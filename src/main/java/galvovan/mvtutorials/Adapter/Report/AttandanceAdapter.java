/*
 * Lists absence records one per row, showing the teacher's name, the absence date and a serial
 * number.
 */
package galvovan.mvtutorials.Adapter.Report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.ModelClass.Absent_History_Fetching;
import galvovan.mvtutorials.R;

import java.util.List;

public class AttandanceAdapter extends RecyclerView.Adapter<AttandanceAdapter.ViewHolder> {


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView teacher, date, srno;


        public ViewHolder(View itemView) {
            super(itemView);

            teacher = itemView.findViewById(R.id.teachername);
            date = itemView.findViewById(R.id.absdate);
            srno = itemView.findViewById(R.id.srno);


        }
    }

    Context context;
    List<Absent_History_Fetching> arrayList;


    /**
     * Keeps the caller's list as given; the row count is read from its size on each call.
     */
    public AttandanceAdapter(Context context, List<Absent_History_Fetching> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public AttandanceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.absent_history_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AttandanceAdapter.ViewHolder holder, final int position) {
        Absent_History_Fetching repo = arrayList.get(position);
        holder.teacher.setText(repo.getTeacherName());
        holder.date.setText(repo.getAbsentDate());
        // Serial numbers are positions counted from 1, so the first record shows 1. They follow
        // list order, not any field of the record.
        holder.srno.setText(String.valueOf(position + 1));

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

}
