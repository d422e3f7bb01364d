/*
 * Tests the street list screen, which shows streets from a local database (StreetDatabaseHelper)
 * and follows an online Firebase Realtime Database node. Streets come in through a form that the
 * fab opens, through rows written straight to the online node, or through the helper itself. After
 * every write the tests idle the main looper, so database callbacks and list updates land before
 * the asserts run. The @Before step empties the online node so that counts start at zero.
 */
package com.dalronor.streetview.routeplanner.liveearth;

import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.app;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.idle;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.layOut;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.nextStarted;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.MainActivityStreet;
import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.database.StreetDatabaseHelper;
import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.model.StreetItem;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.StreetViewClass;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MenuPrefs;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreetListTest {
    /**
     * The online node the screen is expected to follow; the tests write to it and count its
     * children directly.
     */
    private final DatabaseReference streets = FirebaseDatabase.getInstance().getReference("users/53/streetview");

    @Before
    public void emptyTheOnlineList() {
        // Writing null deletes the node together with all its children.
        streets.setValue(null);
        idle();
    }

    /**
     * Counts the online streets by listening for a snapshot and idling until it arrives. The
     * one-element array lets the anonymous listener write a result that the method can return.
     */
    private int onlineCount() {
        final int[] count = new int[1];
        streets.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Reset before counting, so a later snapshot recounts rather than adds to the last
                // total.
                count[0] = 0;
                for (DataSnapshot ignored : snapshot.getChildren()) count[0]++;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return count[0];
    }

    private static void addThroughTheForm(MainActivityStreet screen, String name, String latitude, String longitude) {
        screen.findViewById(R.id.fab).performClick();
        // Runs the pending fragment transaction now, so the form's fields exist before
        // findViewById looks them up.
        screen.getSupportFragmentManager().executePendingTransactions();
        ((TextView) screen.findViewById(R.id.tiet_movie_name)).setText(name);
        ((TextView) screen.findViewById(R.id.tiet_movie_logo)).setText("https://example.org/" + name + ".png");
        ((TextView) screen.findViewById(R.id.street_dicr)).setText("A street called " + name);
        ((TextView) screen.findViewById(R.id.street_lati)).setText(latitude);
        ((TextView) screen.findViewById(R.id.street_longi)).setText(longitude);
        ((TextView) screen.findViewById(R.id.total_review)).setText("12");
        ((RatingBar) screen.findViewById(R.id.rating_bar)).setRating(3.5f);
        screen.findViewById(R.id.b_submit).performClick();
        // Idling lets the save and any database callback finish before the caller asserts.
        idle();
    }

    private static View row(MainActivityStreet screen, int position) {
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        // Rows only get view holders once the list is measured and laid out; until then
        // findViewHolderForAdapterPosition returns null.
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void streetsAddedThroughTheFormAreListedAndSaved() {
        MainActivityStreet screen = start(MainActivityStreet.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_movies).getVisibility());
        addThroughTheForm(screen, "Elm", "40.7", "-74.0");
        addThroughTheForm(screen, "Oak", "51.5", "-0.12");

        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(screen, 0);
        assertEquals("Elm", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("40.7", ((TextView) first.findViewById(R.id.tv_lati)).getText().toString());
        assertEquals("-74.0", ((TextView) first.findViewById(R.id.tv_longi)).getText().toString());
        assertEquals(3.5f, ((RatingBar) first.findViewById(R.id.rating_bar)).getRating(), 0);
        assertEquals("Oak", ((TextView) row(screen, 1).findViewById(R.id.tv_name)).getText().toString());

        List<StreetItem> saved = new StreetDatabaseHelper(app()).loadStreets();
        assertEquals(2, saved.size());
        // The local database keeps insertion order, so the second form entry is at index 1, with
        // each form field stored as text.
        assertEquals("Oak", saved.get(1).getName());
        assertEquals("A street called Oak", saved.get(1).getDescription());
        assertEquals("https://example.org/Oak.png", saved.get(1).getPosterUrl());
        assertEquals("-0.12", saved.get(1).getLongitude());
    }

    @Test
    public void aStreetWithoutANameIsRefused() {
        MainActivityStreet screen = start(MainActivityStreet.class);
        addThroughTheForm(screen, "", "40.7", "-74.0");
        assertEquals("Please enter a Street name!", ShadowToast.getTextOfLatestToast());
        // For a nameless street, no online child is written and no row or screen appears.
        assertEquals(0, onlineCount());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void onlineStreetsKeepAWholeNumberRatingAndAreNoLongerFollowedOnceTheListCloses() {
        HashMap<String, Object> street = new HashMap<>();
        street.put("streetName", "Elm");
        street.put("street_lati", "40.7");
        // The rating is a Long, a whole number, and the row is expected to show it as 4.
        street.put("streetRating", 4L);
        streets.child("-a").setValue(street);
        // Built directly rather than through start, so the controller stays at hand to pause, stop
        // and destroy the screen.
        ActivityController<MainActivityStreet> list = Robolectric.buildActivity(MainActivityStreet.class).setup();
        idle();
        assertEquals(4f, ((RatingBar) row(list.get(), 0).findViewById(R.id.rating_bar)).getRating(), 0);

        list.pause().stop().destroy();
        // The latitude differs because a street with the same latitude replaces its saved row
        // instead of adding one. With 51.5, a screen that still followed the node would have saved
        // a second row, so a count of 1 shows the first street was saved and the second was not.
        street.put("street_lati", "51.5");
        streets.child("-b").setValue(street);
        idle();
        assertEquals(1, new StreetDatabaseHelper(app()).loadStreets().size());
    }

    @Test
    public void savedStreetsGetAnAdRowAfterEveryFourthAndTheSameLatitudeReplacesARow() {
        StreetDatabaseHelper repository = new StreetDatabaseHelper(app());
        for (int i = 1; i <= 5; i++) {
            // Trace: i from 1 to 5 gives Street 1 to Street 5, with latitudes 41.0 to 45.0 and
            // longitudes 11.0 to 15.0.
            repository.saveStreet("Street " + i, "d", "4.5", "3", "https://example.org/p.png", "4" + i + ".0", "1" + i + ".0");
        }
        // This has the same latitude, 45.0, as Street 5, so it replaces that row and five streets
        // remain.
        repository.saveStreet("Street 5 again", "d", "4.5", "3", "https://example.org/p.png", "45.0", "15.5");
        MainActivityStreet screen = start(MainActivityStreet.class);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getAdapter();
        // Five streets plus one ad row after the fourth. Positions 0 to 3 are streets, 4 is the ad
        // (view type 1) and 5 is the last street; no ad follows the fifth.
        assertEquals(6, adapter.getItemCount());
        for (int position = 0; position < 6; position++) {
            assertEquals(position == 4 ? 1 : 0, adapter.getItemViewType(position));
        }
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_movies).getVisibility());
        assertEquals("Street 5 again", ((TextView) row(screen, 5).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void tappingAPosterOpensStreetViewAtThatStreet() {
        MainActivityStreet screen = start(MainActivityStreet.class);
        addThroughTheForm(screen, "Elm", "40.7", "-74.0");
        // Submitting the form is expected to start the main menu. That intent must be taken first,
        // because started intents are read oldest first.
        nextStarted(screen, MainMenuActivity.class);
        row(screen, 0).findViewById(R.id.iv_movie_poster).performClick();
        nextStarted(screen, StreetViewClass.class);
        // The tapped row's coordinates are stored in MenuPrefs for the street view screen.
        assertEquals("40.7", MenuPrefs.Companion.getStreetLatitude());
        assertEquals("-74.0", MenuPrefs.Companion.getStreetLongitude());
    }
}
