/*
 * Shows fee receipts one per row. The receipt number, amount and date are always visible, while a
 * details section holds the installment, payment mode, late fees and fee type. Every bind
 * collapses the details; tapping the row expands them and the up image collapses them again. This
 * open or closed state lives only in the view's visibility, not in the data.
 */
package galvovan.mvtutorials.Adapter.Report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.ModelClass.FeesHistory_Fetching_Class;
import galvovan.mvtutorials.R;

import java.util.List;

public class FeesHistoryAdapter extends RecyclerView.Adapter<FeesHistoryAdapter.ViewHolder> {


    /**
     * Holds the always-visible receipt fields and the collapsible details layout with its up
     * image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView recno,recamt,recdate,feesinstall,paymode,latefees,feestype;
        ImageView upimage;
        LinearLayout linearLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            recno=itemView.findViewById(R.id.recno);
            recamt=itemView.findViewById(R.id.rec_amt);
            recdate=itemView.findViewById(R.id.recdate);
            linearLayout=itemView.findViewById(R.id.fees_details_layout);
            upimage=itemView.findViewById(R.id.up_details);
            feesinstall=itemView.findViewById(R.id.fess_installment);
            paymode=itemView.findViewById(R.id.paymode);
            latefees=itemView.findViewById(R.id.lateFees);
            feestype=itemView.findViewById(R.id.feestype);
        }
    }
    Context context;
    List<FeesHistory_Fetching_Class> arrayList;
    public FeesHistoryAdapter(Context context, List<FeesHistory_Fetching_Class> arrayList) {
        this.context=context;
        this.arrayList=arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.fees_history_layout,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FeesHistory_Fetching_Class fhfc=arrayList.get(position);
        holder.recdate.setText(fhfc.getDate());
        // All fields, including the hidden ones, are filled on every bind, so expanding the
        // details needs no further lookup.
        holder.recamt.setText(fhfc.getAmount());
        holder.recno.setText(fhfc.getReciept());
        holder.feesinstall.setText(fhfc.getFeesmonth());
        holder.paymode.setText(fhfc.getPaymode());
        holder.feestype.setText(fhfc.getFeestype());
        holder.latefees.setText(fhfc.getLatefees());
        // Tapping the row only shows the details; hiding is done solely by the up image. Each bind
        // starts collapsed, so a recycled holder shows no other receipt's details.
        holder.linearLayout.setVisibility(View.GONE);
        // Listeners are set again on each bind and capture this holder, so they act on the row
        // currently shown in it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Tapping a row whose details are already open leaves them open.
                    holder.linearLayout.setVisibility(View.VISIBLE);
            }
        });
        holder.upimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.linearLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
