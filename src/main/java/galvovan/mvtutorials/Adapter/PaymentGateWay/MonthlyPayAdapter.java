/*
 * Lists unpaid monthly fees and lets the user select them only in order, starting with the first
 * row. Four string lists run parallel to the data, one entry per row, all filled with "0" in the
 * constructor: the amount, the selected flag, the order flag and a "month-amount-frequency" label.
 * Select and unselect clicks write into these lists. The caller then reads the results through
 * addlist (total amount), addselect (count of selected rows), monthname, getAmount and
 * lastElement.
 */
package galvovan.mvtutorials.Adapter.PaymentGateWay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.ModelClass.MonthlyUnPaid;
import galvovan.mvtutorials.R;

import java.util.ArrayList;
import java.util.List;

public class MonthlyPayAdapter extends RecyclerView.Adapter<MonthlyPayAdapter.ViewHolder> {

    Context context;
    List<MonthlyUnPaid> arrayList;
    List<Integer> total;
    List<Integer> totalselect;
    ArrayList<String> monthamountList;
    ArrayList<String> monthselect;
    ArrayList<String> orderWise;
    ArrayList<String> monthname;

    /**
     * The lists are sized once, here, so their indices match data positions only for the list
     * passed in.
     */
    public MonthlyPayAdapter(Context context, List<MonthlyUnPaid> arrayList){
        this.context = context;
        this.arrayList = arrayList;
        monthamountList = new ArrayList<>();
        for(int i = 0; i< arrayList.size(); i++){
            monthamountList.add("0");
        }

        monthselect = new ArrayList<>();
        for(int i = 0; i< arrayList.size(); i++){
            monthselect.add("0");
        }

        orderWise = new ArrayList<>();
        for(int i = 0; i< arrayList.size(); i++){
            orderWise.add("0");
        }

        monthname = new ArrayList<>();
        for(int i = 0; i< arrayList.size(); i++){
            monthname.add("0");
        }
    }

    @Override
    public MonthlyPayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.monthlylayout, parent, false);

        ViewHolder vh= new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MonthlyUnPaid repo = arrayList.get(position);
        holder.amount.setText(repo.getAmount());
        holder.month.setText(repo.getMonth());
        holder.amount1.setText(repo.getAmount());
        holder.month1.setText(repo.getMonth());



        holder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        try
        {
            // While row 0 is unselected, only row 0 can be picked. After that, a row can be picked
            // only if the row before it is selected. For example, with rows 0, 1 and 2 and row 0
            // picked, tapping row 2 gives the toast because orderWise[1] is "0", while tapping row
            // 1 succeeds.
            if(orderWise.get(0).equals("0")){
                if(position ==0){
                    holder.select.setVisibility(View.GONE);
                    holder.unselect.setVisibility(View.VISIBLE);

                    monthamountList.set(position, repo.getAmount());
                    monthselect.set(position, "1");
                    monthname.set(position, repo.getMonth() +"-"+ repo.getAmount() +"-"+ repo.getFrequency());
                    orderWise.set(position, "1");
                }
                else{
                    Toast.makeText(context, "Select fee in sequence", Toast.LENGTH_SHORT).show();
                }
            } else if(orderWise.get(position-1).equals("1")){
                holder.select.setVisibility(View.GONE);
                holder.unselect.setVisibility(View.VISIBLE);

                monthamountList.set(position, repo.getAmount());
                monthselect.set(position, "1");
                monthname.set(position, repo.getMonth() +"-"+ repo.getAmount() +"-"+ repo.getFrequency());
                orderWise.set(position, "1");
            }
            else{
                Toast.makeText(context, "Select fee in sequence", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e){
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }

            }
        });



        holder.unselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only this row; rows after it keep their selection and their entries in
                // the lists.
                holder.select.setVisibility(View.VISIBLE);
                holder.unselect.setVisibility(View.GONE);
                monthamountList.set(position, "0");
                monthselect.set(position, "0");
                monthname.set(position, "0");
                orderWise.set(position,"0");
            }
        });
        // Rebuilds the total and totalselect fields on every bind; the returned strings are not
        // used here.
        addlist();
        addselect();
    }



    public void checkOrder(final ViewHolder holder, final int position){

    }


    /**
     * Joins each label not equal to "0", each followed by a comma. For example, selecting two rows
     * gives "Jan-500-f,Feb-500-f," where f is each row's frequency. With nothing selected it
     * returns an empty string.
     */
    public String monthname(){
        StringBuilder builder = new StringBuilder();
        for(String month: monthname){
            if(!month.equals("0")){
                builder.append(month+",");
            }

        }

         return builder.toString();
    }

    /**
     * Returns "a" when the list is null or empty, otherwise the last row's amount, or "0" if that
     * row is unselected.
     */
    public String lastElement(){
        String last;
        if(monthamountList == null || monthamountList.isEmpty()){
            last = "a";
        }
        else{
            last = monthamountList.get(monthamountList.size() - 1);
        }

        return last;
    }

    /**
     * Parses each amount with Integer.parseInt and sums them, so unselected rows add 0. For
     * example, ["500","0","300"] returns "800". An amount that is not an integer, such as
     * "500.00", throws NumberFormatException.
     */
    public String addlist() {

        String result = "";
        total = new ArrayList<Integer>(monthamountList.size());
        for (int i = 0; i < monthamountList.size(); i++) {
            total.add(Integer.parseInt(monthamountList.get(i)));
            result += "\n" + i + " " + monthamountList.get(i);
        }

        int SumOfamount = 0;

        for (int i = 0; i < total.size(); i++) {
            SumOfamount = SumOfamount + total.get(i);
        }

        return String.valueOf(SumOfamount);
    }


    /**
     * Each flag is "1" or "0", so the sum counts the selected rows. For example, ["1","0","1"]
     * returns "2".
     */
    public String addselect() {
        String result = "";
        totalselect = new ArrayList<Integer>(monthselect.size());
        for (int i = 0; i < monthselect.size(); i++) {
            totalselect.add(Integer.parseInt(monthselect.get(i)));
            result += "\n" + i + " " + monthamountList.get(i);
        }

        int SumOfselected = 0;

        for (int i = 0; i < totalselect.size(); i++) {
            SumOfselected = SumOfselected + totalselect.get(i);
        }

        return String.valueOf(SumOfselected);
    }


    /**
     * Returns the live list itself, not a copy, so the caller sees later selections.
     */
    public List<String> getAmount(){
        return monthamountList;
    }



    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the same row.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView month, amount;
        TextView month1, amount1;
        /**
         * Each row holds both layouts; the click listeners hide one and show the other to mark the
         * row as selected or unselected.
         */
        LinearLayout select, unselect;
        public ViewHolder(View view) {
            super(view);

            month = view.findViewById(R.id.month);
            amount = view.findViewById(R.id.amount);

            month1 = view.findViewById(R.id.month1);
            amount1 = view.findViewById(R.id.amount1);

            select = view.findViewById(R.id.select);
            unselect = view.findViewById(R.id.unselect);





        }
    }
}
