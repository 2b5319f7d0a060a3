/*
 * Exercises the exam flow end to end: listing a student's exams, unlocking the day's exam with its
 * password, answering and submitting, and showing the result. It also tests the adapter's scoring
 * and the result screen's bands on their own. Most tests log in and open the list through
 * examList, which waits until the list shows a text and its Room cache holds as many rows as the
 * list. They then act on a row found by its text through row and unlock. Submits go through the
 * confirm dialog; marks reads what the exam screen hands Result_Activity, and the server's request
 * log shows what was sent to GenerateResult.
 */
package galvovan.mvtutorials;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Adapter.ExamAdapter.ExamsQuestionAdapter;
import galvovan.mvtutorials.ExternalApi.Api;
import galvovan.mvtutorials.ModelClass.Exam_Question_Fetching;
import galvovan.mvtutorials.RoomData.ExamData.ExamDatabaseClient;

import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExamTest extends Harness {

    @Test
    public void listShowsServersExams() {
        loginAs("School");
        // Renaming exam index 2 makes examList wait for this reply rather than a cached list.
        server.data().getAsJsonObject("school").getAsJsonArray("exams").get(2).getAsJsonObject().addProperty("examname", "Unit Test 2B");
        List<String> shown = texts(examList("Unit Test 2B").findViewById(R.id.allexam_recycler));
        // Marks: -/4 is how a row without a stored result shows its marks.
        assertTrue(shown.toString(), shown.containsAll(asList("Unit Test 1", "Weekly Quiz", "Subject: Science", "Marks: -/4")));
        assertTrue(server.requests().contains("/portal/studentapi/v1/Exams.php?grnum=1001"));
    }

    @Test
    public void todaysExamOpensOnlyWithItsPassword() {
        loginAs("School");
        Activity screen = examList("Unit Test 1");
        EditText password = row(screen, "Unit Test 1").findViewById(R.id.exampassword);
        // An empty password sets an error on the field and starts nothing, so unlock returns null.
        assertNull(unlock(screen, "Unit Test 1", ""));
        assertEquals("Enter Password", String.valueOf(password.getError()));
        assertNull(unlock(screen, "Unit Test 1", "sci12"));
        assertEquals("Wrong Password", String.valueOf(password.getError()));
        // Only the exact password starts Exams_Activity, with the exam's id in the examid extra.
        Intent exam = unlock(screen, "Unit Test 1", "sci123");
        assertEquals("11", exam.getStringExtra("examid"));
        RecyclerView questions = start(Exams_Activity.class, exam).findViewById(R.id.allquestion_recycler);
        // Laying out three rows binds every question, so texts holds both the question and its
        // option texts.
        assertTrue(texts(rows(questions, 3)).containsAll(asList("Which part of the plant makes food?", "Leaf", "True", "False")));
    }

    @Test
    public void submittedAnswersGiveResultAndListShowsStoredMarks() {
        loginAs("School");
        ActivityController<Exams_Activity> screen = Robolectric.buildActivity(Exams_Activity.class,
                unlock(examList("Unit Test 1"), "Unit Test 1", "sci123")).setup();
        Exams_Activity exam = screen.get();
        RecyclerView list = rows(exam.findViewById(R.id.allquestion_recycler), 3);
        choose(list, 0, R.id.option1); // Root: wrong
        choose(list, 1, R.id.option3); // Green: right, 2 marks
        choose(list, 2, R.id.option2); // False: wrong
        submit(exam);
        // The result screen starts only after the server replies, so the test waits rather than
        // idles once.
        waitUntil(() -> shadowOf(exam).peekNextStartedActivity() != null);
        Intent result = shadowOf(exam).getNextStartedActivity();
        // Obtained 2, attempted 3, correct 1: only the second answer was right, and it is worth 2
        // marks.
        assertEquals(asList("2", "3", "1"), marks(result));
        // the exam screen goes once the result is stored; its timer goes with it
        assertTrue(exam.isFinishing());
        // Destroying the screen and then running 31 minutes of main-looper time checks the timer
        // stopped: it must not reach Time Up or start another result screen.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31)); // past its 30 minutes
        String timer = ((TextView) exam.findViewById(R.id.timer)).getText().toString();
        assertTrue(timer, timer.startsWith("00:"));
        assertNull(shadowOf(exam).getNextStartedActivity());
        Result_Activity shown = start(Result_Activity.class, result);
        // 2 marks of 4 is 50%, which falls in the Average band with two stars, as
        // remarkBandsAtTheirEdges pins down.
        assertTrue(texts(shown.findViewById(android.R.id.content)).containsAll(asList("50%", "Average")));
        assertEquals(2, stars(shown));
        String sent = server.requests().stream().filter(r -> r.contains("GenerateResult")).findFirst().get();
        // Answerattempt joins each answered question as id:answer followed by a comma, using the
        // option number for multiple choice and the text for true/false.
        for (String part : new String[] {"grnum=1001", "examid=11", "totalmarks=2", "noattempt=3", "correctattempt=1", "answerattempt=101:1,102:3,103:False,"}) {
            assertTrue(sent, sent.contains(part));
        }
        // Reopening the list waits for the stored 2/4, and the row then offers view result.
        assertTrue(texts(row(examList("Marks: 2/4"), "Unit Test 1")).contains("view result"));
    }

    @Test
    public void resultThatIsNotStoredKeepsTheExamOpen() {
        loginAs("School");
        Exams_Activity exam = start(Exams_Activity.class, unlock(examList("Unit Test 1"), "Unit Test 1", "sci123"));
        rows(exam.findViewById(R.id.allquestion_recycler), 3);
        // Api.generate_result is a static field, so finally restores it; otherwise later tests
        // would post to the missing page.
        String url = Api.generate_result;
        Api.generate_result = server.url() + "/portal/studentapi/v1/Missing.php"; // the server answers 404
        try {
            submit(exam);
            waitUntil(() -> "Result not saved, submit again".equals(toast()));
        } finally {
            Api.generate_result = url;
        }
        // With no stored result, no screen starts and the exam stays open for another submit.
        assertNull(shadowOf(exam).getNextStartedActivity());
        assertFalse(exam.isFinishing());
    }

    @Test
    public void timerEndSubmitsTheAnswersGiven() {
        loginAs("College");
        // This college exam has two questions; only the second is answered, with True.
        Exams_Activity exam = start(Exams_Activity.class, unlock(examList("Internal Test 1"), "Internal Test 1", "ds123"));
        choose(rows(exam.findViewById(R.id.allquestion_recycler), 2), 1, R.id.option1); // True: right, 1 mark
        // Twenty minutes of looper time runs the timer out, and the screen then submits on its
        // own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertEquals("Time Up!", ((TextView) exam.findViewById(R.id.timer)).getText().toString());
        waitUntil(() -> shadowOf(exam).peekNextStartedActivity() != null);
        // One answered, one right, one mark.
        assertEquals(asList("1", "1", "1"), marks(shadowOf(exam).getNextStartedActivity()));
        // The college result goes to v2 and carries only the answered question.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/portal/studentapi/v2/GenerateResult.php") && r.contains("answerattempt=202:True,")));
    }

    @Test
    public void finishedExamShowsItsResultAndOtherDaysExamsDoNotOpen() {
        loginAs("School");
        // The stored result's examid 10 is what the Weekly Quiz row opens below, and it makes the
        // list show Marks: 1/2.
        server.data().getAsJsonObject("school").getAsJsonArray("examresults").add(JsonParser.parseString(
                "{grnum: '1001', examid: '10', totalmarks: '1', noattempt: '2', correctattempt: '1', answerattempt: '91:2,92:True,'}"));
        Activity screen = examList("Marks: 1/2");
        row(screen, "Weekly Quiz").findViewById(R.id.viewexam).performClick();
        List<String> shown = texts(start(Result_Activity.class, shadowOf(screen).getNextStartedActivity()).findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.containsAll(asList("Maths", "50%", "Average")));

        // Reset drops the added result, so the same exam now lists as -/2 and, being past its
        // date, cannot open.
        server.reset();
        Activity list = examList("Marks: -/2");
        row(list, "Weekly Quiz").findViewById(R.id.viewexam).performClick();
        assertEquals("Your Exam date is over", toast());
        row(list, "Unit Test 2").findViewById(R.id.viewexam).performClick();
        // An exam on a later day only toasts its date and time, and its password area stays
        // hidden.
        assertTrue(toast(), toast().startsWith("Your Exam date is : ") && toast().endsWith(" at 09:30:00"));
        assertEquals(View.GONE, row(list, "Unit Test 2").findViewById(R.id.exam_layout).getVisibility());
        // Neither tap started a screen.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void questionPaperOpensTheExamsPage() {
        loginAs("College");
        Activity screen = examList("Quiz 1");
        row(screen, "Quiz 1").findViewById(R.id.onlinequestion).performClick();
        Intent paper = shadowOf(screen).getNextStartedActivity();
        WebView web = start(OnlineQuestionActivity.class, paper).findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The question paper page is loaded with the student's grnum, the exam id and the user
        // type as query parameters.
        assertTrue(url, url.startsWith("https://") && url.endsWith("OnlineQuestionActivity.php?grnum=2001&examid=20&usertype=College"));
    }

    @Test
    public void scoringRules() {
        // The adapter is built straight on the application context, with no screen; each choice
        // lists marks, then four is_ans flags where 1 marks the right option.
        ExamsQuestionAdapter adapter = new ExamsQuestionAdapter(RuntimeEnvironment.getApplication(), asList(
                choice("1", "2", "0", "0", "1", "0"), // 3 chosen: right
                choice("2", "1", "1", "0", "0", "0"), // 4 chosen: wrong
                choice("3", "1", "0", "1", "0", "0"), // unanswered
                trueFalse("4", "TRUE"), // True chosen: right, case ignored
                trueFalse("5", "True"), // False chosen: wrong
                trueFalse("6", "False"))); // unanswered
        // OnOptionSelected takes the list position and the chosen option: 1 to 4 for multiple
        // choice, and for true/false 1 means True and 2 means False, as the answer list below
        // shows.
        adapter.onOptionSelected(0, 3);
        adapter.onOptionSelected(1, 4);
        adapter.onOptionSelected(3, 1);
        adapter.onOptionSelected(4, 2);
        // Per question, the lists hold marks earned, 1 if answered, and 1 if right;
        // getAnswerAttempt lists answered questions only.
        assertEquals(asList("2", "0", "0", "1", "0", "0"), adapter.getCheckBoxValue());
        assertEquals(asList("1", "1", "0", "1", "1", "0"), adapter.getTotalAttempt());
        assertEquals(asList("1", "0", "0", "1", "0", "0"), adapter.getCorrectAttempt());
        assertEquals(asList("1:3,", "2:4,", "4:True,", "5:False,"), adapter.getAnswerAttempt());
    }

    @Test
    public void remarkBandsAtTheirEdges() {
        // Each band reads percent, remark, lit stars, with pairs on both sides of each boundary;
        // for example, 35 is poor with 1 star and 36 is Average with 2.
        for (String band : new String[] {"35 poor 1", "36 Average 2", "50 Average 2", "51 Good 3", "60 Good 3", "61 Very Good 4", "80 Very Good 4", "81 Excellent 5"}) {
            // Every percentage here has two digits, and the total of 100 makes the obtained marks
            // the percentage.
            String percent = band.substring(0, 2);
            Result_Activity screen = start(Result_Activity.class, new Intent(RuntimeEnvironment.getApplication(), Result_Activity.class)
                    .putExtra("totalmarks", "100").putExtra("obtainmarks", percent));
            assertEquals(band, percent + " " + ((TextView) screen.findViewById(R.id.remake)).getText() + " " + stars(screen));
        }
        // a total of 0 gives no percentage, and so no remark and no stars
        Result_Activity none = start(Result_Activity.class, new Intent(RuntimeEnvironment.getApplication(), Result_Activity.class)
                .putExtra("totalmarks", "0").putExtra("obtainmarks", "0"));
        assertEquals(" 0", ((TextView) none.findViewById(R.id.remake)).getText() + " " + stars(none));
    }

    private static void submit(Exams_Activity exam) {
        // The submit button only asks for confirmation; the dialog's positive button does the
        // submit.
        exam.findViewById(R.id.submit_Exam).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private Activity examList(String waitFor) {
        All_Exam_Activity screen = start(All_Exam_Activity.class);
        RecyclerView list = screen.findViewById(R.id.allexam_recycler);
        // The progress bar is waited out before rows are read.
        waitUntil(() -> screen.findViewById(R.id.exam_progress).getVisibility() == View.GONE);
        // Rows is asked for however many items the adapter holds now, so each pass lays out the
        // whole list.
        waitUntil(() -> texts(rows(list, list.getAdapter().getItemCount())).contains(waitFor));
        // a moment later, once the reply is cached, the list still shows it
        waitUntil(() -> room(() -> ExamDatabaseClient.getInstance(screen).getAppDatabase().examDao().getAll()).size() == list.getAdapter().getItemCount());
        assertTrue(texts(rows(list, list.getAdapter().getItemCount())).contains(waitFor));
        return screen;
    }

    private static View row(Activity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.allexam_recycler);
        // Only children already laid out are searched, so examList must have called rows first;
        // the test fails if no row shows the name.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps "view exam", types the password, taps Start; returns the screen the list opens, if any. */
    private static Intent unlock(Activity screen, String name, String password) {
        View row = row(screen, name);
        // The password field is typed into directly unless the row still shows its view exam
        // button, which must be tapped first.
        if (row.findViewById(R.id.viewexam).getVisibility() == View.VISIBLE) row.findViewById(R.id.viewexam).performClick();
        ((EditText) row.findViewById(R.id.exampassword)).setText(password);
        row.findViewById(R.id.startexam).performClick();
        // GetNextStartedActivity removes the intent it returns, so each call sees only starts made
        // since the last one.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Marks obtained, questions answered, answers right, as Result_Activity is told. */
    private static List<String> marks(Intent result) {
        // The intent is checked to target Result_Activity before its extras are read.
        assertEquals(Result_Activity.class.getName(), result.getComponent().getClassName());
        return asList(result.getStringExtra("obtainmarks"), result.getStringExtra("totalattempt"), result.getStringExtra("correctattempt"));
    }

    private static void choose(RecyclerView list, int question, int option) {
        list.findViewHolderForAdapterPosition(question).itemView.findViewById(option).performClick();
    }

    private static int stars(Activity result) {
        int lit = 0;
        for (int id : new int[] {R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5}) {
            // A star counts as lit when the result screen has set a colour filter on it.
            if (((ImageView) result.findViewById(id)).getColorFilter() != null) lit++;
        }
        return lit;
    }

    private static Exam_Question_Fetching choice(String id, String mark, String... isAns) {
        // The question is named Q plus its id, and marks and type are passed as strings.
        Exam_Question_Fetching q = new Exam_Question_Fetching("Q" + id, "", mark, "multiple_choice", id);
        q.setIs_ans1(isAns[0]);
        q.setIs_ans2(isAns[1]);
        q.setIs_ans3(isAns[2]);
        q.setIs_ans4(isAns[3]);
        return q;
    }

    private static Exam_Question_Fetching trueFalse(String id, String answer) {
        // True/false questions are worth 1 mark, and their answer is matched ignoring case, as
        // scoringRules shows.
        Exam_Question_Fetching q = new Exam_Question_Fetching("Q" + id, "", "1", "true_false", id);
        q.setTrueorfalseans(answer);
        return q;
    }
}
