/*
 * Shows one row per TeacherList entry, with the teacher's name and an unread-message line, and
 * opens ChatRoom_Message_Activity for the tapped teacher, passing its id under the extra key
 * teacherid.
 */
package galvovan.mvtutorials.Adapter.ChatRoom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.ChatRoom_Message_Activity;
import galvovan.mvtutorials.ModelClass.TeacherList;
import galvovan.mvtutorials.R;

import java.util.List;

public class TeacherAdapetr extends RecyclerView.Adapter<TeacherAdapetr.ViewHolder>
{
    List<TeacherList> arrayList;
    Context context;

    public TeacherAdapetr(Context applicationContext, List<TeacherList> arrayList)
    {
        this.context=applicationContext;
        this.arrayList=arrayList;
    }

    @NonNull
    @Override
    public TeacherAdapetr.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_list, parent, false);
        return new TeacherAdapetr.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        final TeacherList repo=arrayList.get(position);
        holder.name.setText(repo.getTeacher_name());

        // Only a count that is exactly the string "0" clears the line; any other value is printed
        // after the label, and only that branch sets the text colour.
        if (repo.getUnread_count().equals("0")){
            holder.count.setText("");
        }
        else {
            holder.count.setText("unread message :- "+repo.getUnread_count());
            holder.count.setTextColor(Color.parseColor("#243875"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(context, ChatRoom_Message_Activity.class);
                // The id comes from the entry captured at bind time, so a recycled holder opens
                // the teacher it now shows.
                intent.putExtra("teacherid",repo.getTeacher_id());
                context.startActivity(intent);
            }
        });

    }
    @Override
    public int getItemCount()
    {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Filled once per inflated row from the teacher_list layout, so the bind code can set text
         * without looking views up again.
         */
        public TextView name,count;

        public ViewHolder(View itemView)
        {
            super(itemView);
            name=itemView.findViewById(R.id.teachername);
            count=itemView.findViewById(R.id.unread);
        }
    }

}
