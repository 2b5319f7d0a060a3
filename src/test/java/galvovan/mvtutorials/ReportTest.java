/*
 * Covers the attendance, results and report screens against the server, with Room caches for
 * absences and fee receipts. Each test logs in and may edit the first student's School or College
 * record in server.data() to shape the replies. It then opens a screen through its dashboard tile
 * with open(), or directly with start(). Cache checks read Room through room() and wait for the
 * stored rows. Later starts then show that an empty reply keeps the cache, and that an offline
 * start reads only the cache with no request logged. School paths are under v1 and College paths
 * under v2.
 */
package galvovan.mvtutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import galvovan.mvtutorials.RoomData.AttandanceData.AttandanceDatabaseClient;
import galvovan.mvtutorials.RoomData.AttandanceData.AttandanceFetching;
import galvovan.mvtutorials.RoomData.ReportData.FeesHistoryDatabaseClient;
import galvovan.mvtutorials.RoomData.ReportData.FeesHistoryFetching;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ReportTest extends Harness {

    /** Opens a screen from its dashboard tile, as the student does. */
    private <T extends Activity> T open(int tile, Class<T> screen) {
        // Started without an intent, the dashboard relies on the login stored by loginAs.
        MainActivity main = start(MainActivity.class);
        main.findViewById(tile).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Checks that the tile started the expected screen, then starts that screen with the same
        // intent so it gets the tile's extras.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    private JsonObject student(String type) {
        // The first student of "school" or "college" in the server data. Edits to it change the
        // next replies.
        return server.data().getAsJsonObject(type).getAsJsonArray("students").get(0).getAsJsonObject();
    }

    private static List<String> cachedAbsences() {
        // Maps each cached absence to its teacher name, so tests can compare the cache as a plain
        // list.
        return room(() -> AttandanceDatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().attandanceDao().getAll())
                .stream().map(AttandanceFetching::getTeacherName).collect(Collectors.toList());
    }

    private static List<String> cachedReceipts() {
        // Maps each cached fee row to its receipt number.
        return room(() -> FeesHistoryDatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().fessHistoryDao().getAll())
                .stream().map(FeesHistoryFetching::getReciept).collect(Collectors.toList());
    }

    @Test
    public void attendanceListsServerAbsencesNumberedFromOne() {
        loginAs("School");
        User_Attandance_Activity screen = open(R.id.user_attendance, User_Attandance_Activity.class);
        RecyclerView list = screen.findViewById(R.id.absent_historyrecycler);
        // Waits for the second absence date before reading, since rows arrive after the reply.
        waitUntil(() -> texts(rows(list, 2)).contains("26-02-2024"));
        waitUntil(() -> cachedAbsences().size() == 2); // a moment later, the reply is still shown
        // Each row yields its number, teacher and date, with numbering starting at 1.
        assertEquals(Arrays.asList("1", "Mrs. Sharma", "12-02-2024", "2", "Mrs. Sharma", "26-02-2024"), texts(rows(list, 2)));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/portal/studentapi/v1/Attandance.php?grnum=1001")));
    }

    @Test
    public void attendanceKeepsCacheOnEmptyReplyAndShowsItOffline() {
        loginAs("College");
        // Replaces the College absences with a single entry, so the screen and the cache must each
        // hold just Prof. Joshi.
        student("college").add("absents", JsonParser.parseString("[{\"teacherName\":\"Prof. Joshi\",\"absentDate\":\"01-03-2024\"}]"));
        RecyclerView list = start(User_Attandance_Activity.class).findViewById(R.id.absent_historyrecycler);
        waitUntil(() -> texts(rows(list, 1)).contains("Prof. Joshi"));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("/portal/studentapi/v2/Attandance.php?grnum=2001")));
        waitUntil(() -> cachedAbsences().equals(List.of("Prof. Joshi")));

        // An empty absences reply makes the screen toast "No Absent Data". The cached row stays
        // both on screen and in Room.
        student("college").add("absents", new JsonArray());
        RecyclerView kept = start(User_Attandance_Activity.class).findViewById(R.id.absent_historyrecycler);
        waitUntil(() -> "No Absent Data".equals(toast()));
        assertTrue(texts(rows(kept, 1)).contains("Prof. Joshi"));
        assertEquals(List.of("Prof. Joshi"), cachedAbsences());

        goOffline();
        // Clears the log so the offline start can be shown to send no request at all.
        server.requests().clear();
        RecyclerView offline = start(User_Attandance_Activity.class).findViewById(R.id.absent_historyrecycler);
        // Offline rows from the cache are still numbered from 1.
        assertEquals(Arrays.asList("1", "Prof. Joshi", "01-03-2024"), texts(rows(offline, 1)));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void resultsListExamsAndViewOpensReportCardOnThatUrl() {
        loginAs("School");
        // A report card URL on the test server, with an exam query, that is set on the second
        // School result.
        String midterm = server.url() + "/files/reportcard.html?exam=R2";
        student("school").getAsJsonArray("results").get(1).getAsJsonObject().addProperty("url", midterm);
        User_Result_Activity screen = open(R.id.user_result, User_Result_Activity.class);
        RecyclerView list = rows(screen.findViewById(R.id.result_historyrecycler), 2);
        // Each result row yields its title, name, reopen date and button label. Row 1 is the
        // mid-term, which carries the edited URL.
        assertEquals(Arrays.asList("Final Exam 2023-24", "Name : Asha Patel", "Reopen On : 10-06-2024", "View Result",
                "Mid-term Exam 2023-24", "Name : Asha Patel", "Reopen On : 02-11-2023", "View Result"), texts(list));

        // Tapping View Result on row 1 must pass that row's URL as the "url" extra.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.viewResult).performClick();
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals(Web_View_ReportCard.class.getName(), card.getComponent().getClassName());
        assertEquals(midterm, card.getStringExtra("url"));
        // setup() runs the screen through create, start and resume, so its WebView has loaded the
        // URL before it is read.
        ActivityController<Web_View_ReportCard> shown = Robolectric.buildActivity(Web_View_ReportCard.class, card).setup();
        assertEquals(midterm, shadowOf((WebView) shown.get().findViewById(R.id.webview)).getLastLoadedUrl());
        // left while the page still loads: its dialog goes with the screen
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Lifecycle calls follow Android order (pause, stop, destroy). After destroy, the loading
        // dialog must no longer be showing.
        shown.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportShowsFeesUnpaidWithTotalAbsencesAndResults() {
        loginAs("School");
        // The expected unpaid rows below carry no month text for the Transport row ("Full year")
        // or the new Exam Fee row (empty month).
        student("school").getAsJsonArray("unpaid").get(1).getAsJsonObject().addProperty("month", "Full year");
        // Gson's parseString is lenient, so the single-quoted, unquoted-key object still parses.
        student("school").getAsJsonArray("unpaid").add(JsonParser.parseString("{fee_type: 'Exam Fee', amount: '300', frequency: 'Yearly', late_fees: '0', pending_amt: '300', month: ''}"));
        Report_Update_Activity screen = open(R.id.user_reports, Report_Update_Activity.class);
        RecyclerView fees = screen.findViewById(R.id.fees_historyrecycler), unpaid = screen.findViewById(R.id.unpaidrecycler);
        TextView total = screen.findViewById(R.id.totalunpaidamount);
        // The fees total, receipt cache and results list fill from separate replies, so all three
        // are awaited before any check.
        waitUntil(() -> total.getText().length() > 0 && cachedReceipts().size() == 2
                && texts(screen.findViewById(R.id.result_historyrecycler)).contains("Mid-term Exam 2023-24"));
        idle();
        // the screen as its window lays it out: every row of each list is there to scroll to
        assertEquals(Arrays.asList("R-1021", "4500", "05-01-2024", "R-1087", "4550", "12-02-2024"), texts(fees));
        // The total is the sum of pending amounts: 9000 + 1200 + 300 = 10500.
        assertEquals("Total Unpaid Amount :-10500", total.getText().toString());
        // Each unpaid row yields type, amount, frequency, late fee, pending amount and, for the
        // monthly fee, its months.
        assertEquals(Arrays.asList("Tuition Fee", "4500", "Per Month", "50", "9000", "March,April", "Transport Fee", "1200", "Yearly", "0", "1200",
                "Exam Fee", "300", "Yearly", "0", "300"), texts(unpaid));
        // Absences fill from yet another reply, so they are awaited separately.
        waitUntil(() -> texts(screen.findViewById(R.id.absent_historyrecycler)).contains("26-02-2024"));
    }

    @Test
    public void collegeReportAsksCollegePathsOnly() {
        loginAs("College");
        // Drops the requests made by loginAs, so the check at the end sees only this screen's
        // calls.
        server.requests().clear();
        Report_Update_Activity screen = start(Report_Update_Activity.class);
        waitUntil(() -> texts(rows(screen.findViewById(R.id.absent_historyrecycler), 2)).contains("Prof. Khan"));
        assertTrue(texts(rows(screen.findViewById(R.id.result_historyrecycler), 1)).contains("Semester 3"));
        TextView total = screen.findViewById(R.id.totalunpaidamount);
        waitUntil(() -> total.getText().length() > 0);
        assertEquals("Total Unpaid Amount :-18900", total.getText().toString());
        // The College report must make every one of its requests under v2.
        assertTrue(server.requests().toString(), server.requests().stream().allMatch(r -> r.startsWith("/portal/studentapi/v2/")));
    }

    @Test
    public void reportKeepsCachedFeesOnEmptyReplyAndShowsThemOffline() {
        loginAs("School");
        // A single fee receipt, so the cache must end up holding only R-2000.
        student("school").add("fees", JsonParser.parseString("[{\"reciept\":\"R-2000\",\"amount\":\"700\",\"date\":\"01-03-2024\","
                + "\"feesmonth\":\"March\",\"paymode\":\"Cash\",\"latefees\":\"0\",\"feestype\":\"Exam Fee\"}]"));
        RecyclerView fees = start(Report_Update_Activity.class).findViewById(R.id.fees_historyrecycler);
        waitUntil(() -> texts(rows(fees, 1)).contains("R-2000"));
        waitUntil(() -> cachedReceipts().equals(List.of("R-2000")));

        student("school").add("fees", new JsonArray());
        student("school").add("unpaid", new JsonArray()); // nothing left to pay
        Report_Update_Activity kept = start(Report_Update_Activity.class);
        // Both the no-data text and the hidden progress view are awaited, so the empty fees reply
        // has been handled before the list is read.
        waitUntil(() -> kept.findViewById(R.id.nodatatext).getVisibility() == View.VISIBLE);
        waitUntil(() -> kept.findViewById(R.id.progess).getVisibility() == View.GONE);
        assertTrue(texts(rows(kept.findViewById(R.id.fees_historyrecycler), 1)).contains("R-2000"));

        goOffline();
        server.requests().clear();
        Report_Update_Activity offline = start(Report_Update_Activity.class);
        assertEquals(Arrays.asList("R-2000", "700", "01-03-2024"), texts(rows(offline.findViewById(R.id.fees_historyrecycler), 1)));
        // Offline, the unpaid list gets no adapter: only fee receipts are taken from the cache.
        assertNull(((RecyclerView) offline.findViewById(R.id.unpaidrecycler)).getAdapter());
        assertTrue(server.requests().isEmpty());
    }
}
