/*
 * Shows one row per registered device from the list given to the constructor, setting only the
 * device name text in each row. It reads that same list by position and keeps no copy.
 */
package galvovan.mvtutorials.Adapter.SettingAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.ModelClass.Regsitered_Mobile_Fetching;
import galvovan.mvtutorials.R;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView devicename;
        public ViewHolder(View itemView) {
            super(itemView);
            devicename=itemView.findViewById(R.id.device_name);
        }
    }
    Context context;
    List<Regsitered_Mobile_Fetching> arrayList;
    public SettingAdapter(Context context, List<Regsitered_Mobile_Fetching> arrayList) {
        this.context=context;
        this.arrayList=arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.registered_mobile_layout,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind sets the text from the item at this position, so a recycled row never keeps an
        // earlier device name.
        holder.devicename.setText(arrayList.get(position).getDevice_name());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
