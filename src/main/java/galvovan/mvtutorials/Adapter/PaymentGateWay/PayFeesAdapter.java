/*
 * Binds unpaid fee rows, each with a checkbox, and makes the user tick fees in list order. A row
 * can be checked only when the row before it is marked in orderWise, and the first row only while
 * it is itself unmarked. Four parallel lists hold one slot per row index: the chosen amount, a
 * selected flag, a description and an order mark. The getters hand these lists to the caller. Rows
 * whose frequency is "Per Month" open a nested month grid through their dropdown. The grid adapter
 * built last is kept in a shared field that the Month* methods and later non-monthly selections
 * consult.
 */
package galvovan.mvtutorials.Adapter.PaymentGateWay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.ModelClass.MonthlyUnPaid;
import galvovan.mvtutorials.ModelClass.UnPaid_Fetching_Class;
import galvovan.mvtutorials.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PayFeesAdapter extends RecyclerView.Adapter<PayFeesAdapter.ViewHolder> {


    /**
     * Holds one fee row's views, including the nested grid that loadList fills with that row's
     * months.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView type,amount;
         CheckBox checkBox;
        RecyclerView recyclerview;
        ImageView dropdown;
        Button confirm;
        public ViewHolder(View itemView) {
            super(itemView);
            type=itemView.findViewById(R.id.installment_type);
            amount=itemView.findViewById(R.id.amount);
            checkBox=itemView.findViewById(R.id.checkamt);
            recyclerview=itemView.findViewById(R.id.monthlyrecycler);
            confirm=itemView.findViewById(R.id.confirm);
            dropdown=itemView.findViewById(R.id.drop);
        }
    }
    /**
     * Months of the dropdown opened most recently, split from the fee's comma-separated month
     * string; one field shared by all rows.
     */
    ArrayList<String> list;
    ArrayList<String> checkedMonthNumber;
    Context context;
    List<UnPaid_Fetching_Class> arrayList;
    List<String> feesamountList;
    /**
     * Adapter of the month grid built last by loadList, whichever row that grid belongs to; it
     * stays null until some dropdown is opened.
     */
    MonthlyPayAdapter adapter=null;
    String value;
    List<String> selectnum;
    List<String> feesname;
    // "1" marks a fee row as selected; rows must be selected in order
    List<String> orderWise;

    /**
     * Gives every parallel list one slot per fee row, so later set(position, ...) calls stay in
     * range; amounts, flags and order marks start at "0".
     */
    public PayFeesAdapter(Context context, List<UnPaid_Fetching_Class> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        feesamountList=new ArrayList<>();
        feesname=new ArrayList<>();
        for (int i=0;i<arrayList.size();i++){
            feesamountList.add("0");
            feesname.add("");
        }
        selectnum=new ArrayList<>();
        for (int i=0;i<arrayList.size();i++){
            selectnum.add("0");
        }
        // Replaces the list filled just above, so every description slot starts as "0" rather than
        // empty.
        feesname=new ArrayList<>();
        for (int i=0;i<arrayList.size();i++){
            feesname.add("0");
        }

        orderWise=new ArrayList<>();
        for (int i=0;i<arrayList.size();i++){
            orderWise.add("0");
        }
    }

    @Override
    public PayFeesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.payfees_layout,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PayFeesAdapter.ViewHolder holder, final int position) {
        final UnPaid_Fetching_Class repo=arrayList.get(position);
        holder.type.setText(repo.getFee_type());
        // A pending amount of 1500 is shown as "Rs 1500/-".
        holder.amount.setText("Rs "+repo.getPending_amt()+"/-");
          // Made once, on the first bind; list then holds the months of the dropdown opened last.
          if (list == null) list=new ArrayList<>();
        // Calling setChecked(false) inside this listener fires it again with b false, which clears
        // this row's slots before the toast appears.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){


                    try {
                        // While the first row is unmarked, only the first row may be checked. For
                        // example, ticking row 2 first unchecks it and shows "Select fee in
                        // sequence".
                        if (orderWise.get(0).equals("0")) {
                            if (position ==0) {
                                if (repo.getFrequency().equals("Per Month")) {
                                    orderWise.set(position, "1");
                                    // A monthly row is marked here but its amount is not stored.
                                    // Clicking the dropdown builds the month grid, and loadList
                                    // writes the grid's amount into this row's slot.
                                    holder.dropdown.performClick();
                                } else {
                                    try {
                                        // The result only drives a toast. Any exception is
                                        // swallowed, including one thrown while no grid has been
                                        // built yet, and recording continues.
                                        if (adapter.lastElement().equals("0")) {
                                            Toast.makeText(context, "Yes", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, "NO", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {

                                    }
                                    feesamountList.set(position, repo.getPending_amt());
                                    selectnum.set(position, "1");
                                    // The description joins type, amount and frequency with
                                    // dashes, e.g. "Tuition-1000-Yearly".
                                    feesname.set(position, repo.getFee_type() + "-" + repo.getAmount() + "-" + repo.getFrequency());
                                    orderWise.set(position, "1");
                                }
                            } else {
                                holder.checkBox.setChecked(false);
                                Toast.makeText(context, "Select fee in sequence", Toast.LENGTH_SHORT).show();
                            }
                        } else {


                            // Any later row needs the row just above it to be marked. With rows 0
                            // and 1 marked, ticking row 2 reads orderWise[1] and goes on, while
                            // ticking row 3 is rejected.
                            int poss = position - 1;
                            if (orderWise.get(poss).equals("1")) {


                                if (repo.getFrequency().equals("Per Month")) {
                                    orderWise.set(position, "1");
                                    holder.dropdown.performClick();
                                } else {
                                    // An empty list means no month grid has been opened yet, so no
                                    // month check is made.
                                    if (list.isEmpty()) {
                                        Toast.makeText(context, "YES", Toast.LENGTH_SHORT).show();
                                        feesamountList.set(position, repo.getPending_amt());
                                        selectnum.set(position, "1");
                                        feesname.set(position, repo.getFee_type() + "-" + repo.getAmount() + "-" + repo.getFrequency());
                                        orderWise.set(position, "1");
                                    } else {
                                        // Once a month grid has been opened, a non-monthly row is
                                        // accepted only when that last grid's lastElement is not
                                        // "0"; otherwise the box is unchecked again.
                                        if (adapter.lastElement().equals("0")) {
                                            holder.checkBox.setChecked(false);
                                            Toast.makeText(context, "Pay All Months Fees First", Toast.LENGTH_SHORT).show();
                                        } else {
                                            feesamountList.set(position, repo.getPending_amt());
                                            selectnum.set(position, "1");
                                            feesname.set(position, repo.getFee_type() + "-" + repo.getAmount() + "-" + repo.getFrequency());
                                            orderWise.set(position, "1");
                                        }
                                    }
                                }
                            } else {
                                holder.checkBox.setChecked(false);
                                Toast.makeText(context, "Select fee in sequence", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch (Exception e){
                        // Exceptions from any branch are shown as a toast instead of leaving the
                        // listener.
                        Toast.makeText(context,e.toString(),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Unchecking restores this row's slots to their starting values, except
                    // feesname, which becomes empty instead of "0".
                    feesamountList.set(position, "0");
                    selectnum.set(position, "0");
                    feesname.set(position, "");
                    orderWise.set(position, "0");                }
            }

        });
        // The dropdown listener is set only on monthly rows. Because getItemViewType returns the
        // position, each holder serves a single position, so this listener never stays on another
        // row's holder.
        if (repo.getFrequency().equals("Per Month")){



                try {

                    holder.dropdown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String feestype=repo.getFee_type();
                            String[] month=repo.getMonth().split(",");

                            // Each opening re-reads the months: "Jan,Feb,Mar" gives three entries.
                            // split does not trim, so a space after a comma stays in the month
                            // name.
                            list=new ArrayList<String>(Arrays.asList(month));
                            checkedMonthNumber = new ArrayList<String>(Arrays.asList(month));
                            loadList(context,holder,list,repo.getAmount(),position,repo.getFrequency());
                        }
                    });
                }catch (Exception e){
                    Toast.makeText(context,e.toString(),Toast.LENGTH_SHORT).show();
                }


        }


            // Copies this row's own month grid totals into this row; nothing while its grid was
            // never opened.
            holder.confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MonthlyPayAdapter grid = (MonthlyPayAdapter) holder.recyclerview.getAdapter();
                    if (grid == null) return;
                    feesamountList.set(position,grid.addlist());
                 selectnum.set(position,grid.addselect());
                }
            });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
if (true){
    String value="";
    for (int i=0;i<feesamountList.size();i++){
        String a=feesamountList.get(i);
        value +="\n"+i+" "+a;
    }
}



            }
        });




    }


    /**
     * Returns the month list of the grid opened last, or an empty list while none was opened.
     */
    public List<String> check() {
        return list;
    }



    /**
     * Fills the row's nested grid, four months per grid line, with one MonthlyUnPaid per month,
     * each carrying the fee's amount and frequency. It then stores the grid's addlist value as
     * this row's amount. The new grid adapter replaces the shared adapter field, so the Month*
     * methods and later checks use the grid opened last. An exception from the addlist read is
     * shown as a toast.
     */
    public void loadList(Context context, ViewHolder holder, ArrayList<String> month, String amount, final int position,String frequncy) {
        List<MonthlyUnPaid> Get_Monthly = new ArrayList<>();

        holder.recyclerview.setLayoutManager(new GridLayoutManager(context, 4));
        holder.recyclerview.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so the grid moves with the outer list rather than
        // scrolling on its own.
        holder.recyclerview.setNestedScrollingEnabled(false);

        for (int k = 0; k < month.size(); k++) {

            String m = month.get(k);
            MonthlyUnPaid Get_Monthly1 = new MonthlyUnPaid(m, amount,frequncy);
            Get_Monthly.add(Get_Monthly1);
        }

        adapter = new MonthlyPayAdapter(context, Get_Monthly);
        holder.recyclerview.setAdapter(adapter);
        try {
            feesamountList.set(position,adapter.addlist());
        }catch (Exception e){
            Toast.makeText(context,e.toString(),Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * Returns the adapter's own list, so it reflects selections made after the call; each index
     * matches a row position.
     */
    public List<String> getAmount(){
        return feesamountList;
    }
    public List<String> getSelectnum(){
        return selectnum;
    }
    public List<String> getFeesname(){
        return feesname;
    }
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }



    /**
     * Returns "0" while the last-opened month list is empty. Otherwise it returns the addlist
     * value of the grid built last, whichever row that grid belongs to.
     */
    public String MonthValue(){
        String a;
        if (list.isEmpty()){
             a="0";

        }else {
             a=adapter.addlist();

        }
        return a;
    }
    /**
     * Same rule as MonthValue, but it reads the last grid's addselect value.
     */
    public String MonthSelect(){
        String a;
        if (list.isEmpty()){
            a="0";

        }else {
            a=adapter.addselect();

        }
        return a;
    }
    /**
     * Same rule, but it returns "" rather than "0" while no months are listed.
     */
    public String MonthName(){
        String a;
        if (list.isEmpty()){
            a="";

        }else {
            a=adapter.monthname();

        }
        return a;
    }
}
