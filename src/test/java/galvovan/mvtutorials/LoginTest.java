/*
 * Drives the login screen and the dashboard it leads to, for one School and one College account.
 * Most tests go through main(), which logs in with the credentials for the given user type, checks
 * that login started MainActivity, and starts the dashboard from that same intent. Other tests use
 * loginAs or start Login directly. Checks read the texts shown under the fragment container, the
 * activity each tap starts, toasts, and the request paths the server logged. Tests that reshape
 * server.data() do so before logging in, so the replies the screens get already carry the change.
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

import galvovan.mvtutorials.Fragments.HomeFragment;
import galvovan.mvtutorials.Fragments.NoticeFragmnet;
import galvovan.mvtutorials.Fragments.UserProfileFragment;

import com.google.gson.JsonElement;

import java.util.List;

import org.junit.Test;

public class LoginTest extends Harness {

    /** Logs in as the app does and opens the main screen it goes to. */
    private MainActivity main(String usertype) {
        // Any user type other than exactly "School" gets the College credentials. For example,
        // "College" logs in with COLLEGE_GR and COLLEGE_PASS.
        boolean school = usertype.equals("School");
        Activity login = login(usertype, school ? SCHOOL_GR : COLLEGE_GR, school ? SCHOOL_PASS : COLLEGE_PASS);
        // Pops the next intent the login screen started. It is then passed to start(), so the
        // dashboard gets whatever the login put on it.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return start(MainActivity.class, next);
    }

    /**
     * Collects the texts of whichever fragment currently fills fragment_container, so the same
     * helper serves the home, notice and profile fragments.
     */
    private static List<String> home(Activity main) {
        return texts(main.findViewById(R.id.fragment_container));
    }

    /**
     * Casts the view to TextView, so it only works on ids that name a TextView or a subclass of
     * it.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void schoolLoginShowsHomeDashboard() {
        MainActivity main = main("School");
        // The dashboard fills in as its calls return. Waiting for "(2)" lets those loads reach the
        // screen before the texts are read.
        waitUntil(() -> home(main).contains("(2)"));
        List<String> home = home(main);
        // Passing home.toString() as the message prints everything the home showed if one expected
        // text is missing.
        assertTrue(home.toString(), home.containsAll(List.of("Asha Patel", "Enroll No:- 1001", "English-7-A", "Videos", "Bus")));
        // School requests go under the v1 path with the School GR, 1001.
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.startsWith("/portal/studentapi/v1/CheckMessageCount.php?grnum=1001")));
    }

    @Test
    public void collegeLoginShowsCourseAndHidesVideosAndBus() {
        MainActivity main = main("College");
        waitUntil(() -> home(main).contains("(1)"));
        List<String> home = home(main);
        assertTrue(home.toString(), home.containsAll(List.of("Rohan Mehta", "Enroll No:- 2001", "English-B.Sc. Computer Science")));
        // College leaves the video and bus tiles hidden even though their views exist in the
        // layout.
        assertEquals(View.GONE, main.findViewById(R.id.layout_video).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.buslayout).getVisibility());
        // the home registers this device at the College API: Settings lists it
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("/portal/studentapi/v2/UpdateGcm.php")));
        // Settings is opened only after UpdateGcm has been asked, so its list can already include
        // this device.
        main.findViewById(R.id.layout_setting).performClick();
        Setting_Activity settings = start(Setting_Activity.class, shadowOf(main).getNextStartedActivity());
        // rows(..., 2) expects two rows: the device already on file for the College account, plus
        // this one.
        assertTrue(texts(rows(settings.findViewById(R.id.recyclerviewMobiles), 2)).contains(Setting_Activity.getDeviceName()));
    }

    @Test
    public void wrongPasswordOrNoUserTypeStaysOnLogin() {
        // A wrong password must leave Login running with its button still shown, rather than
        // moving on.
        Activity login = login("School", SCHOOL_GR, "wrong");
        assertEquals("invalid username and password", toast());
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginbutton).getVisibility());

        // Clears the request logged by the failed login, so the check below proves the second
        // attempt sent nothing.
        server.requests().clear();
        // With "Select User" as the type, the screen refuses with a toast before any request is
        // made.
        login = login("Select User", SCHOOL_GR, SCHOOL_PASS);
        assertEquals("select usertype", toast());
        assertFalse(login.isFinishing());
        assertTrue(server.requests().toString(), server.requests().isEmpty());
    }

    @Test
    public void storedGrNumSkipsLogin() {
        // loginAs stores the login. A fresh Login screen then finishes at once and forwards to
        // MainActivity.
        loginAs("College");
        Activity login = start(Login.class);
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordOpensServerPage() {
        Activity login = start(Login.class);
        login.findViewById(R.id.button1).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // The intent from button1 starts the forgot-password screen. Its WebView must load the
        // page from the test server's URL.
        Activity forgot = start(ForgotPasswordActivity.class, next);
        WebView page = forgot.findViewById(R.id.webview);
        assertEquals(server.url() + "/portal/studentapi/includes/ForgotPassword.php", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void bottomBarSwapsScreens() {
        MainActivity main = main("School");
        // Before any bottom-bar tap, the container holds HomeFragment.
        assertTrue(current(main) instanceof HomeFragment);
        main.findViewById(R.id.notice_button).performClick();
        // idle() lets the fragment transaction run, so findFragmentById sees the new fragment and
        // not the old one.
        idle();
        assertTrue(current(main) instanceof NoticeFragmnet);
        main.findViewById(R.id.profile_button).performClick();
        idle();
        assertTrue(current(main) instanceof UserProfileFragment);
        main.findViewById(R.id.home_button).performClick();
        idle();
        assertTrue(current(main) instanceof HomeFragment);
    }

    /**
     * Returns Object because callers only test it with instanceof against the three fragment
     * types.
     */
    private static Object current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity main = main("School");
        // Pairs each tile's view id with the activity class it should start. The array mixes
        // Integer and Class, so the loop casts each back.
        Object[][] tiles = {{R.id.user_attendance, User_Attandance_Activity.class}, {R.id.user_reports, Report_Update_Activity.class},
                {R.id.user_result, User_Result_Activity.class}, {R.id.user_notice, Notice_Activity.class}, {R.id.user_events, Events_Activity.class},
                {R.id.user_timetable, Timetable_Activity.class}, {R.id.user_exam, All_Exam_Activity.class}, {R.id.layout_setting, Setting_Activity.class},
                {R.id.layout_video, Video.class}, {R.id.paymentlayout, Payment_Portal_Webview_Activity.class},
                {R.id.librarylayout, Library_Activity.class}, {R.id.buslayout, Bus_Tracking_Activity.class}, {R.id.layout_chatBox, Chat_List_Activity.class}};
        for (Object[] tile : tiles) {
            main.findViewById((Integer) tile[0]).performClick();
            // The intent is read right after each click, so the one popped belongs to that tile.
            // The default School data lets buslayout open its screen.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void busTileNeedsAreaCodeOne() {
        // Sets area_code "0" on the first School student's profile before login, so the dashboard
        // gets that profile.
        server.data().getAsJsonObject("school").getAsJsonArray("students").get(0).getAsJsonObject()
                .getAsJsonObject("profile").addProperty("area_code", "0");
        MainActivity main = main("School");
        main.findViewById(R.id.buslayout).performClick();
        // With area_code "0" the bus tile starts nothing and only shows a toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("You cant use this service\ncontact to your school", toast());
    }

    @Test
    public void chatCountHidesAtZero() {
        // Marks every School message as read before logging in, so the unread count the dashboard
        // gets is zero.
        for (JsonElement m : server.data().getAsJsonObject("school").getAsJsonArray("messages")) m.getAsJsonObject().addProperty("read", true);
        MainActivity main = main("School");
        View count = main.findViewById(R.id.chatcount);
        // At zero the chat count view is hidden, not shown as a number.
        waitUntil(() -> count.getVisibility() == View.GONE);
    }

    @Test
    public void profileShowsGrAndEnrollInTheirFields() {
        MainActivity main = main("College");
        main.findViewById(R.id.profile_button).performClick();
        idle();
        // The profile fragment puts the GR number in grnum, the enrollment number in enrollnum and
        // the course in standard, so the two ids must not be swapped.
        assertEquals("2001", text(main, R.id.grnum));
        assertEquals("EN2001", text(main, R.id.enrollnum));
        assertEquals("B.Sc. Computer Science", text(main, R.id.standard));

        // Started without an intent, this screen fills the same fields from the stored login.
        Activity details = start(User_Details_Activity.class);
        assertEquals("2001", text(details, R.id.grnum));
        assertEquals("EN2001", text(details, R.id.enrollnum));
    }
}
