/*
 * Shows each unpaid fee with its type, amount, frequency, late fee and pending amount. A months
 * line appears only for "Per Month" fees. As rows are bound, their pending amounts are also
 * gathered into a list indexed by row, which totalamount returns.
 */
package galvovan.mvtutorials.Adapter.Report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.ModelClass.UnPaid_Fetching_Class;
import galvovan.mvtutorials.R;

import java.util.ArrayList;
import java.util.List;

public class UnPaidFeesAdapter extends RecyclerView.Adapter<UnPaidFeesAdapter.ViewHolder> {


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView type, amount, freq, latefees, pendingfees, pmonths;

        LinearLayout monthslayout;

        public ViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.fees_type);
            amount = itemView.findViewById(R.id.feesamount);
            freq = itemView.findViewById(R.id.frequency);
            latefees = itemView.findViewById(R.id.lastfees);
            pendingfees = itemView.findViewById(R.id.pendingamount);
            monthslayout = itemView.findViewById(R.id.months);
            pmonths = itemView.findViewById(R.id.pmonth);

        }
    }

    Context context;
    List<UnPaid_Fetching_Class> arrayList;
    List<String> value;

    /**
     * Creates one "0" slot per fee so that binds can set values by position.
     */
    public UnPaidFeesAdapter(Context context, List<UnPaid_Fetching_Class> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        value = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            value.add("0");
        }
    }

    @Override
    public UnPaidFeesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.unpaidfees_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UnPaidFeesAdapter.ViewHolder holder, int position) {
        UnPaid_Fetching_Class upfc = arrayList.get(position);

        holder.type.setText(upfc.getFee_type());
        holder.amount.setText(upfc.getAmount());
        holder.freq.setText(upfc.getFrequency());
        holder.latefees.setText(upfc.getLate_fees());
        holder.pendingfees.setText(upfc.getPending_amt());
        if (upfc.getFrequency().equals("Per Month")) {
            holder.monthslayout.setVisibility(View.VISIBLE);
            holder.pmonths.setText(upfc.getMonth());
        } else {
            // Hiding is needed for other frequencies because a recycled holder may still show a
            // monthly row's months.
            holder.monthslayout.setVisibility(View.GONE);
        }
        // A slot is filled only when its row is bound, so rows never scrolled into view keep "0"
        // in the returned list.
        value.set(position, upfc.getPending_amt());
    }

    /**
     * Returns the adapter's own list of pending amounts as strings, one per row, without summing
     * them.
     */
    public List<String> totalamount() {

        return value;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
