package galvovan.mvtutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class LoginTest extends Harness {

    @Test
    public void schoolLoginOpensMainScreen() {
        Activity login = login("School", SCHOOL_GR, SCHOOL_PASS);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, next);
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("(2)"));
        assertTrue(texts(main.getWindow().getDecorView()).toString(), texts(main.getWindow().getDecorView()).contains("Asha Patel"));
    }
}
