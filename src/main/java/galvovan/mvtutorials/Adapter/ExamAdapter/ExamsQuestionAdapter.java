/*
 * Binds each question to a row with its text, an optional image and four radio buttons, and
 * records the user's choice in the selected array. Rows are recycled, so every bind resets the
 * option texts, their visibility and the checked state from the item and from selected. Each get…
 * method walks the whole list in order and builds its strings from selected through isCorrect and
 * chosenAnswer.
 */
package galvovan.mvtutorials.Adapter.ExamAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import galvovan.mvtutorials.Exams_Activity;
import galvovan.mvtutorials.ModelClass.Exam_Question_Fetching;
import galvovan.mvtutorials.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a question. The choice kept per question is the option number: 1..4 for multiple
 * choice, 1 (True) or 2 (False) for true_false; 0 means unanswered.
 */
public class ExamsQuestionAdapter extends RecyclerView.Adapter<ExamsQuestionAdapter.ViewHolder> implements Exams_Activity.OnOptionSelected {
    Context context;
    List<Exam_Question_Fetching> arrayList;
    /**
     * Sized once in the constructor, with one slot per list index, and every slot starts at 0.
     */
    int[] selected;

    public ExamsQuestionAdapter(Context context, List<Exam_Question_Fetching> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        selected = new int[arrayList.size()];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_question_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Exam_Question_Fetching repo = arrayList.get(position);
        holder.question.setText(repo.getQuestion());

        // TextUtils.isEmpty treats null and "" alike, so a question without an image URL hides the
        // view instead of keeping an image from a recycled row.
        if (TextUtils.isEmpty(repo.getQuestionimg())) {
            holder.questionimg.setVisibility(View.GONE);
        } else {
            holder.questionimg.setVisibility(View.VISIBLE);
            Glide.with(context).load(repo.getQuestionimg()).into(holder.questionimg);
        }

        if (isTrueFalse(repo)) {
            holder.options[0].setText("True");
            holder.options[1].setText("False");
            holder.options[2].setVisibility(View.GONE);
            holder.options[3].setVisibility(View.GONE);
        } else {
            holder.options[0].setText(repo.getOption_txt1());
            holder.options[1].setText(repo.getOption_txt2());
            holder.options[2].setText(repo.getOption_txt3());
            holder.options[3].setText(repo.getOption_txt4());
            // Options three and four must be shown again here, because a recycled row may last
            // have held a true_false question that hid them.
            holder.options[2].setVisibility(View.VISIBLE);
            holder.options[3].setVisibility(View.VISIBLE);
        }

        // The listener is detached first so that clearing or restoring the check for this bind
        // does not run the previous listener and write back into selected.
        holder.optionGroup.setOnCheckedChangeListener(null);
        if (selected[position] == 0) {
            holder.optionGroup.clearCheck();
        } else {
            // The stored option number is one-based, so a saved 3 checks options[2].
            holder.options[selected[position] - 1].setChecked(true);
        }
        holder.optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // After clearCheck the id is -1, which matches no button, so nothing is recorded.
                // The position is read at tap time, so it follows the row's current place in the
                // list.
                for (int i = 0; i < holder.options.length; i++) {
                    if (holder.options[i].getId() == checkedId) {
                        onOptionSelected(holder.getAdapterPosition(), i + 1);
                    }
                }
            }
        });
    }

    @Override
    public void onOptionSelected(int questionPosition, int selectedOptionPosition) {
        selected[questionPosition] = selectedOptionPosition;
    }

    boolean isTrueFalse(Exam_Question_Fetching question) {
        return "true_false".equals(question.getQuestion_type());
    }

    /**
     * For true_false, 1 maps to "True" and any other value to "False". For multiple choice the
     * option number is returned as text, so option 2 gives "2".
     */
    String chosenAnswer(int position) {
        if (isTrueFalse(arrayList.get(position))) {
            return selected[position] == 1 ? "True" : "False";
        }
        return String.valueOf(selected[position]);
    }

    /**
     * An unanswered question is never correct. For multiple choice, a choice of 3 is correct only
     * when getIs_ans3() is exactly "1". For true_false, "True" or "False" is compared with the
     * stored answer, ignoring case.
     */
    boolean isCorrect(int position) {
        Exam_Question_Fetching question = arrayList.get(position);
        if (selected[position] == 0) {
            return false;
        }
        if (isTrueFalse(question)) {
            return chosenAnswer(position).equalsIgnoreCase(question.getTrueorfalseans());
        }
        String[] isAns = {question.getIs_ans1(), question.getIs_ans2(), question.getIs_ans3(), question.getIs_ans4()};
        return "1".equals(isAns[selected[position] - 1]);
    }

    /**
     * Gives one entry per question in list order: the question's mark string when it was answered
     * correctly, otherwise "0".
     */
    public List<String> getCheckBoxValue() {
        List<String> marks = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            marks.add(isCorrect(i) ? arrayList.get(i).getQues_mark() : "0");
        }
        return marks;
    }

    public List<String> getTotalAttempt() {
        List<String> attempts = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            attempts.add(selected[i] != 0 ? "1" : "0");
        }
        return attempts;
    }

    public List<String> getCorrectAttempt() {
        List<String> correct = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            correct.add(isCorrect(i) ? "1" : "0");
        }
        return correct;
    }

    /**
     * Unanswered questions are skipped, so this list can be shorter than the question list.
     * Question 12 answered with option 3 gives "12:3,", and a true_false answer gives "12:True,".
     */
    public List<String> getAnswerAttempt() {
        List<String> answers = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            if (selected[i] != 0) {
                answers.add(arrayList.get(i).getQuestion_id() + ":" + chosenAnswer(i) + ",");
            }
        }
        return answers;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView question;
        ImageView questionimg;
        RadioGroup optionGroup;
        RadioButton[] options;

        public ViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            questionimg = itemView.findViewById(R.id.question_img);
            optionGroup = itemView.findViewById(R.id.option_group);
            // The array order fixes the numbering, with option1 as choice 1, and both the tap
            // listener and the restore step rely on it.
            options = new RadioButton[]{
                    itemView.findViewById(R.id.option1),
                    itemView.findViewById(R.id.option2),
                    itemView.findViewById(R.id.option3),
                    itemView.findViewById(R.id.option4)};
        }
    }
}
