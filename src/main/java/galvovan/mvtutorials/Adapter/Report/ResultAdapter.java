/*
 * Lists exam results, one per row, showing the exam name, the reopen date and the student's name
 * read from shared preferences. Each row has a button that opens that result's URL in the report
 * card web view.
 */
package galvovan.mvtutorials.Adapter.Report;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.ModelClass.Result_Fetching_Class;
import galvovan.mvtutorials.R;
import galvovan.mvtutorials.Web_View_ReportCard;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name, standard, reopendate;
        private Button viewResult;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            standard = itemView.findViewById(R.id.standard);
            reopendate = itemView.findViewById(R.id.reopen_date);
            viewResult = itemView.findViewById(R.id.viewResult);
        }
    }

    Context context;
    List<Result_Fetching_Class> arrayList;

    public ResultAdapter(Context context, List<Result_Fetching_Class> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ResultAdapter.ViewHolder holder, int position) {
        Result_Fetching_Class repo = arrayList.get(position);
        holder.reopendate.setText("Reopen On : "+repo.getReopen_date());


        final String examUrl = repo.getUrl();
        // The name comes from the "AllDataUser" preferences rather than from the result, so every
        // row shows the same name, or an empty one when none is stored.
        SharedPreferences sharedPreferences=context.getSharedPreferences("AllDataUser",Context.MODE_APPEND);
        String name=sharedPreferences.getString("Name","");
        String std=sharedPreferences.getString("Std","");
        holder.name.setText("Name : "+name);
        // The standard view shows the exam name, not a class.
        holder.standard.setText(""+repo.getExam_name());


        holder.viewResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Web_View_ReportCard.class);
                // NEW_TASK is needed because the activity is started from the adapter's context,
                // which need not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // examUrl is captured at bind time, so each button opens its own row's report,
                // passed as the "url" extra.
                intent.putExtra("url", examUrl);
                context.startActivity(intent);

            }
        });

    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
