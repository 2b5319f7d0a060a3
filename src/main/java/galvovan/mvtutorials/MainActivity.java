/*
 * Hosts a single fragment container and three buttons. Each tap builds a new fragment and replaces
 * whatever the container holds, so only one of the home, notice and profile fragments shows at a
 * time.
 */
package galvovan.mvtutorials;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import galvovan.mvtutorials.Fragments.HomeFragment;
import galvovan.mvtutorials.Fragments.NoticeFragmnet;
import galvovan.mvtutorials.Fragments.UserProfileFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.home_button).setOnClickListener(v -> loadFragment(new HomeFragment()));
        findViewById(R.id.notice_button).setOnClickListener(v -> loadFragment(new NoticeFragmnet()));
        findViewById(R.id.profile_button).setOnClickListener(v -> loadFragment(new UserProfileFragment()));

        // Home is shown only on a fresh start. After recreation the fragment manager restores the
        // last fragment itself, and loading home here would replace it.
        if (savedInstanceState == null) {
            loadFragment(new HomeFragment());
        }
    }

    void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
