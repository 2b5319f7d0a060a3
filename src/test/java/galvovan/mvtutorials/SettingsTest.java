/*
 * Covers the settings screen (device list, registering this device, changing the password) and the
 * home tiles that open the library, payment and bus screens. tap clicks a tile, checks which
 * activity it started and starts that one. home and logOut clear the started-intent queue first,
 * so a stale intent from an earlier screen is not read as the tile's. Portal tests compare the URL
 * each WebView last loaded. Password tests log out and in again to see which password the server
 * now accepts, and bus tests read the coordinates the server sends.
 */
package galvovan.mvtutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends Harness {

    /** Taps a tile of the home screen and opens the screen it starts. */
    private <T extends Activity> T tap(Activity from, int tile, Class<T> screen) {
        from.findViewById(tile).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    private static String loaded(Activity portal, int webview) {
        // Casts the given view to WebView and reads the last URL loaded into it.
        return shadowOf((WebView) portal.findViewById(webview)).getLastLoadedUrl();
    }

    private static void change(Setting_Activity settings, String oldpass, String newpass) {
        ((EditText) settings.findViewById(R.id.old_pass)).setText(oldpass);
        ((EditText) settings.findViewById(R.id.new_pass)).setText(newpass);
        // Both fields are filled before the tap, because the screen checks them together.
        settings.findViewById(R.id.changePass).performClick();
    }

    /** Opens the home screen, forgetting the screens started before it (one list for all activities). */
    private MainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return start(MainActivity.class);
    }

    /** Forgets the stored login (the app has no log-out) so the login screen asks again. */
    private static void logOut() {
        // Clears the "AllDataUser" preferences (mode 0 is MODE_PRIVATE). commit() writes them
        // before returning, so the next Login start finds no stored login.
        RuntimeEnvironment.getApplication().getSharedPreferences("AllDataUser", 0).edit().clear().commit();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Resets the toasts, so toast() reads only those shown after the log-out.
        ShadowToast.reset();
    }

    @Test
    public void settingsListDevicesAndRegisterThisOne() {
        loginAs("College");
        Setting_Activity settings = start(Setting_Activity.class);
        RecyclerView list = settings.findViewById(R.id.recyclerviewMobiles);
        // The College account starts with one device on file.
        assertEquals("[Xiaomi Redmi Note 9]", texts(rows(list, 1)).toString());

        settings.findViewById(R.id.register_device).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Device ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the second row after confirming, since the list refreshes after the server
        // replies.
        rows(list, 2);
        // This device is appended after the one already listed.
        assertEquals("[Xiaomi Redmi Note 9, " + Setting_Activity.getDeviceName() + "]", texts(list).toString());
        assertEquals("Update Done", toast());
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.startsWith("/portal/studentapi/v2/UpdateGcm.php") && r.contains("grnum=2001")));
    }

    @Test
    public void changePasswordLetsOnlyTheNewOneLogIn() {
        loginAs("School");
        Setting_Activity settings = start(Setting_Activity.class);
        change(settings, SCHOOL_PASS, "new1001");
        // The settings screen finishes once the change succeeds.
        waitUntil(settings::isFinishing);
        assertEquals("Password Change", toast());

        settings = start(Setting_Activity.class);
        // Changing from new1001 works only if the server kept the first change.
        change(settings, "new1001", "new2002");
        waitUntil(settings::isFinishing);
        logOut();
        // After the second change, the middle password is refused and Login stays open.
        assertFalse(login("School", SCHOOL_GR, "new1001").isFinishing());
        assertEquals("invalid username and password", toast());
        // Reset between logins, so the accepted login is not judged by the earlier refusal's
        // toast.
        ShadowToast.reset();
        assertTrue(login("School", SCHOOL_GR, "new2002").isFinishing());
    }

    @Test
    public void passwordChangeRefusesWrongOldOrEmptyNew() {
        loginAs("School");
        Setting_Activity settings = start(Setting_Activity.class);
        // An empty new password sets an error on both fields.
        change(settings, SCHOOL_PASS, "");
        assertNotNull(((TextView) settings.findViewById(R.id.old_pass)).getError());
        assertNotNull(((TextView) settings.findViewById(R.id.new_pass)).getError());

        change(settings, "wrong", "new1001");
        // A wrong old password is refused with a toast.
        assertEquals("Old Password Does not match!", toast());
        change(settings, SCHOOL_PASS, "new1001");
        waitUntil(settings::isFinishing);
        // Exactly one ChangePassword request was logged, so the two refused attempts sent nothing.
        assertEquals(server.requests().toString(), 1, server.requests().stream().filter(r -> r.contains("ChangePassword")).count());
    }

    @Test
    public void schoolPortalsOpenTheStudentsPages() {
        loginAs("School");
        MainActivity home = home();
        // School library and payment pages carry the School GR, 1001. The library type is SCHOOL
        // and payment uses its own portal host.
        assertEquals("https://portal.example/portal/library/index.php?type=SCHOOL&gr_num=1001",
                loaded(tap(home, R.id.librarylayout, Library_Activity.class), R.id.librarylayout));
        assertEquals("https://payments-portal.example/studentpanel/studentapi/payment/?gr_num=1001",
                loaded(tap(home, R.id.paymentlayout, Payment_Portal_Webview_Activity.class), R.id.paymentview));
    }

    @Test
    public void collegePortalsOpenTheStudentsPagesAndHideTheBus() {
        loginAs("College");
        MainActivity home = home();
        assertEquals("https://portal.example/portal/library/index.php?type=COLLEGE&gr_num=2001",
                loaded(tap(home, R.id.librarylayout, Library_Activity.class), R.id.librarylayout));
        // College payment is served from the test server's URL, with the College GR.
        assertEquals(server.url() + "/school/student/payment/?gr_num=2001",
                loaded(tap(home, R.id.paymentlayout, Payment_Portal_Webview_Activity.class), R.id.paymentview));
        assertEquals(View.GONE, home.findViewById(R.id.buslayout).getVisibility());
    }

    @Test
    public void busTrackingShowsTheBusAndOpensTheMap() {
        loginAs("School");
        Bus_Tracking_Activity bus = tap(home(), R.id.buslayout, Bus_Tracking_Activity.class);
        TextView latitude = bus.findViewById(R.id.latitude), longitude = bus.findViewById(R.id.longitude);
        waitUntil(() -> latitude.getText().length() > 0);
        // The latitude and longitude views show the bus position from the reply.
        assertEquals("22.3072 73.1812", latitude.getText() + " " + longitude.getText());
        assertTrue(server.requests().toString(), server.requests().stream()
                .anyMatch(r -> r.startsWith("/portal/studentapi/v1/BusTracking.php") && r.contains("grnum=1001") && r.contains("driver_id=D11")));

        bus.findViewById(R.id.bus_location).performClick();
        Intent map = shadowOf(bus).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent is a geo URI of the form "geo:latitude,longitude".
        assertEquals("geo:22.3072,73.1812", map.getDataString());
    }

    @Test
    public void busTileNeedsAreaCodeOneAndABus() {
        JsonObject school = server.data().getAsJsonObject("school");
        // With no buses in the School data, the tile still opens the screen but no location
        // arrives.
        school.add("buses", new JsonArray());
        loginAs("School");
        Bus_Tracking_Activity bus = tap(home(), R.id.buslayout, Bus_Tracking_Activity.class);
        waitUntil(() -> "Bus location not available".equals(toast()));
        bus.findViewById(R.id.bus_location).performClick();
        // Without a location, tapping bus_location starts nothing.
        assertNull(shadowOf(bus).getNextStartedActivity());

        // With area_code "0", the test logs out and in again before reopening home, and the tile
        // is then refused.
        school.getAsJsonArray("students").get(0).getAsJsonObject().getAsJsonObject("profile").addProperty("area_code", "0");
        logOut();
        loginAs("School");
        MainActivity home = home();
        home.findViewById(R.id.buslayout).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("You cant use this service\ncontact to your school", toast());
    }
}
