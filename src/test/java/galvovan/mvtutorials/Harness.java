package galvovan.mvtutorials;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import galvovan.mvtutorials.stubs.SchoolServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Shared set-up for the tests: the stand-in school server, logging in, waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    /**
     * These are the data file's two students, one per side.
     */
    public static final String SCHOOL_GR = "1001", SCHOOL_PASS = "pass1001";
    public static final String COLLEGE_GR = "2001", COLLEGE_PASS = "pass2001";

    protected SchoolServer server;

    @Before
    public void startServer() {
        // One server serves every test. The reset restores its data and empties its request log,
        // since tests edit both.
        server = SchoolServer.shared();
        server.reset();
    }

    /**
     * Each test is a fresh install: the app's Room clients are singletons, which Robolectric keeps
     * from one test's app to the next, so they would hand on a database already open and filled.
     */
    @Before
    public void freshInstall() throws Exception {
        for (String name : new String[] {"AttandanceData.AttandanceDatabaseClient", "ChatRoomTeacherList.TeacherDatabaseClient",
                "EventData.EventDatabaseClient", "ExamData.ExamDatabaseClient", "NoticeData.NoticeDatabaseClient",
                "ReportData.FeesHistoryDatabaseClient", "TimeTableData.TimeTableDatabaseClient", "Videos.VideoDatabaseClient"}) {
            // The singleton's database is closed before the field is nulled, so the next
            // getInstance builds a new one on the new app.
            Field instance = Class.forName("galvovan.mvtutorials.RoomData." + name).getDeclaredField("mInstance");
            instance.setAccessible(true);
            Object client = instance.get(null);
            if (client != null) {
                Field database = client.getClass().getDeclaredField("appDatabase");
                database.setAccessible(true);
                ((RoomDatabase) database.get(client)).close();
            }
            instance.set(null, null);
        }
    }

    /** Logs in through the login screen, as a student does; returns the screen that follows it. */
    protected Activity login(String usertype, String grnum, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        Spinner spinner = login.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // The option is picked by its label; with no match the spinner keeps its default.
            if (spinner.getItemAtPosition(i).equals(usertype)) spinner.setSelection(i);
        }
        // Idling lets the spinner's selection reach the screen before the fields are filled.
        idle();
        ((EditText) login.findViewById(R.id.gr_num)).setText(grnum);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginbutton).performClick();
        // A login ends either with the next screen started or with a toast when it fails.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return login;
    }

    /** Logs in as the data file's School or College student and leaves the login screen. */
    protected void loginAs(String usertype) {
        boolean school = usertype.equals("School");
        Activity login = login(usertype, school ? SCHOOL_GR : COLLEGE_GR, school ? SCHOOL_PASS : COLLEGE_PASS);
        // The login screen finishes only after a successful login.
        assertTrue("login failed", login.isFinishing());
        // one list of started screens for the whole app: drop MainActivity's, so a test sees what it opens
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller.get();
    }

    protected void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs a Room query off the main thread, as Room requires. */
    protected static <T> T room(Callable<T> query) {
        FutureTask<T> task = new FutureTask<>(query);
        // Each call gets a new thread. A failing query reaches task.get() wrapped, and fails the
        // test.
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: replies and background work arrive on their own threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The budget is 15 seconds. The condition is checked after each idle, so one that already
        // holds returns without sleeping.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the list shows n rows, and lays them out. */
    protected static RecyclerView rows(RecyclerView list, int n) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        // A fixed 1080 by up to 10000 pixel size lays out every row of a short list, so each has a
        // view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    /** Every text a view and its children show, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden or gone views are skipped along with their children, and so are empty texts.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    protected static String toast() {
        // Only the latest toast is read; it gives null when none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
