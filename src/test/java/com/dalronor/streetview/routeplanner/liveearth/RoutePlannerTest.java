/*
 * Tests the route planning screen. The source field starts from the current position saved in
 * MenuPrefs, and TestGeocoder answers the place names typed in. Each addMore tap turns the
 * destination into a numbered stop. findRoute then opens a Google Maps directions URL built from
 * the fields and the geocoded stops. A second test checks the toasts shown for empty fields and
 * the back button.
 */
package com.dalronor.streetview.routeplanner.liveearth;

import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.clickRow;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalronor.streetview.routeplanner.liveearth.activities.ui.RoutePlanningActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MenuPrefs;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoutePlannerTest {

    @Test
    public void addedStopsAreListedAndEndUpInTheRouteUrl() {
        MenuPrefs.Companion.setCurrentLatitude("48.1");
        MenuPrefs.Companion.setCurrentLongitude("11.6");
        TestGeocoder.places.put("Munich", TestGeocoder.place(48.137, 11.575, null, null));
        TestGeocoder.places.put("Berlin", TestGeocoder.place(52.52, 13.405, null, null));
        RoutePlanningActivity planner = start(RoutePlanningActivity.class);
        EditText source = planner.findViewById(R.id.textview);
        // Latitude and longitude are joined with a comma and no space, so 48.1 and 11.6 give
        // 48.1,11.6.
        assertEquals("48.1,11.6", source.getText().toString());
        RecyclerView stops = planner.findViewById(R.id.recyclerviewPlanning);
        assertEquals(View.GONE, stops.getVisibility());
        assertEquals(View.GONE, planner.findViewById(R.id.addMore).getVisibility());

        source.setText("Munich");
        ((EditText) planner.findViewById(R.id.textview2)).setText("Berlin");
        // performClick runs the listener even though addMore is GONE, so the test can add a stop
        // without showing the button.
        planner.findViewById(R.id.addMore).performClick();
        assertEquals(View.VISIBLE, stops.getVisibility());
        clickRow(stops, 0);
        assertEquals("Clicked", ShadowToast.getTextOfLatestToast());
        View row = stops.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", ((TextView) row.findViewById(R.id.textViewCount)).getText().toString());
        // Stops are numbered from 1 and labelled with the destination text as typed.
        assertEquals("Berlin", ((TextView) row.findViewById(R.id.textViewItem)).getText().toString());

        planner.findViewById(R.id.findRoute).performClick();
        assertEquals(View.VISIBLE, planner.findViewById(R.id.addMore).getVisibility());
        // Trace: saddr and the first daddr are the field texts as typed. The stop Berlin joins as
        // +to: with the coordinates TestGeocoder gave it, 52.52,13.405, and the mode is DRIVING.
        assertEquals("https://maps.google.com/maps?saddr=Munich&daddr=Berlin+to:52.52,13.405&sensor=true&mode=DRIVING",
                shadowOf(planner).getNextStartedActivity().getDataString());
    }

    @Test
    public void emptyFieldsAreRefusedWithTheirMessages() {
        RoutePlanningActivity planner = start(RoutePlanningActivity.class);
        EditText source = planner.findViewById(R.id.textview);
        source.setText("Munich");
        planner.findViewById(R.id.findRoute).performClick();
        assertEquals("Please Select Source and Destination First", ShadowToast.getTextOfLatestToast());
        // addMore with an empty destination shows its own message and clears the source field; the
        // assert also compares the message's trailing space.
        planner.findViewById(R.id.addMore).performClick();
        assertEquals("Please correct Your Destination ", ShadowToast.getTextOfLatestToast());
        assertEquals("", source.getText().toString());
        // Neither refusal starts a screen.
        assertNull(shadowOf(planner).getNextStartedActivity());

        planner.findViewById(R.id.back_button).performClick();
        TestSupport.nextStarted(planner, MainMenuActivity.class);
    }
}
