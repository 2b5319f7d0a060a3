/*
 * Shows a vertical list of event images built from the string list passed in the launching intent
 * under the key mylist, wrapping each string in EventImages_Fetching for EventImagesAdapter.
 */
package galvovan.mvtutorials;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galvovan.mvtutorials.Adapter.EventAdapter.EventAdapter;
import galvovan.mvtutorials.Adapter.EventAdapter.EventImagesAdapter;
import galvovan.mvtutorials.ModelClass.EventImages_Fetching;

import java.util.ArrayList;
import java.util.List;

public class Event_Images extends AppCompatActivity {

    private RecyclerView recyclerview;
    private EventImagesAdapter adapter;
    List<EventImages_Fetching> eventsFetchingClasses;
    List<String> imgurl;
    Intent intent;
    EventAdapter eventAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event__images);
        intent = getIntent();
        // The launching intent must carry this extra as an ArrayList of strings. Without it, list
        // is null and the loop below throws.
        final ArrayList<String> list = (ArrayList<String>) getIntent().getSerializableExtra("mylist");
        eventsFetchingClasses = new ArrayList<>();
        recyclerview = findViewById(R.id.event_images_recycler);
        // Items keep the order of the passed list; an empty list gives an empty RecyclerView.
        for (int i = 0; i < list.size(); i++) {
            EventImages_Fetching eventImages_fetching = new EventImages_Fetching(list.get(i));

            eventsFetchingClasses.add(eventImages_fetching);
        }

        // The adapter receives the filled list once and nothing later changes it, so no notify
        // call is needed.
        adapter = new EventImagesAdapter(Event_Images.this, eventsFetchingClasses);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);


    }

}
