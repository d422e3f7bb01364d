/*
 * Shows saved street-view places in a one-column list with an ad row after every fourth place, and
 * keeps them in step with a Firebase node. onCreate fills streets from the local
 * StreetDatabaseHelper, turns them into the mixed items list through buildItems and hands that to
 * StreetAdapter; the Firebase listener later writes each remote place into the same database,
 * reloads streets from it and rebuilds items. Tapping a place stores its coordinates in MenuPrefs
 * and opens StreetViewClass; the floating button opens AddStreetFragment and shrinks away.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.street_view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dalronor.streetview.routeplanner.liveearth.activities.application.BaseAdActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.adapter.ItemClickListener;
import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.adapter.StreetAdapter;
import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.database.StreetDatabaseHelper;
import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.fragment.AddStreetFragment;
import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.model.AdItem;
import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.model.StreetItem;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.StreetViewClass;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MenuPrefs;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivityStreet extends BaseAdActivity implements ItemClickListener {


    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private StreetAdapter adapter;
    StreetDatabaseHelper repository;
    private TextView emptyText;
    private FloatingActionButton fab;
    ScaleAnimation scaleAnimation;
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Starts as the database root; onCreate replaces it with the street node, which is the
     * reference onDestroy detaches from.
     */
    DatabaseReference reference = database.getReference();
    private ValueEventListener streetListener;
    /**
     * streets holds only places, while items holds places plus ad rows, so indexes in the two
     * lists differ once an ad is added.
     */
    List<StreetItem> streets = new ArrayList<>();
    List<Object> items = new ArrayList<>();


    /**
     * Rebuilds items from streets as a new list, adding an AdItem after every fourth place; j
     * always equals i + 1. With 9 places, ads follow the 4th and 8th, giving 11 rows: positions 4
     * and 9 are ads and the 9th place is at position 10.
     */
    private void buildItems() {
        items = new ArrayList<>();
        int interval = 4;
        int j = 0;
        for (int i = 0; i < streets.size(); i++) {
            j++;
            items.add(streets.get(i));
            if ((j % interval == 0)) {
                // Each ad row gets its own new Facebook and AdMob views of medium-rectangle size;
                // no ad is requested here.
                AdView fbBannerAd = new AdView(this,
                        getString(R.string.fb_BannerAd), AdSize.RECTANGLE_HEIGHT_250);
                com.google.android.gms.ads.AdView admobBannerAd = new com.google.android.gms.ads.AdView(this);
                admobBannerAd.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                admobBannerAd.setAdUnitId(getString(R.string.banner_ad_id));
                AdItem ad = new AdItem();
                ad.adMobAd = admobBannerAd;
                ad.facebookAd = fbBannerAd;
                items.add(ad);
            }
        }
    }

    /**
     * The position indexes items, so the clicked row must be a StreetItem for these casts.
     * The street's latitude and longitude are stored in MenuPrefs before StreetViewClass starts.
     */
    @Override
    public void onItemClick(View v, int position) {
        MenuPrefs.Companion.setStreetLatitude(((StreetItem) items.get(position)).latitude);
        MenuPrefs.Companion.setStreetLongitude(((StreetItem) items.get(position)).longitude);
        startActivity(new Intent(this, StreetViewClass.class));

    }


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main_street;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onBackPressed() {
        // super is not called, so the default back handling, popping AddStreetFragment from the
        // back stack included, never runs.
        launchActivity(MainMenuActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Stops Firebase callbacks from reaching this activity once it is destroyed.
        reference.removeEventListener(streetListener);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());

        repository = new StreetDatabaseHelper(this);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // Local rows appear at once, before Firebase answers.
        streets.addAll(repository.loadStreets());
        Log.d("Alex", "   " + streets.size());
        recyclerView = findViewById(R.id.my_recycler_view);
        emptyText = findViewById(R.id.tv_no_movies);

        loadFbBannerSmall();
        loadAdmobSmall();

        // Shrinks the button around its centre: both axes scale from 1.15 to 0, pivoting at half
        // its width and half its height.
        scaleAnimation = new ScaleAnimation(1.15f, 0f, 1.15f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        // Must follow the database load above, or the first list would be empty.
        buildItems();
        layoutManager = new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The empty-state text is hidden only here, at start, and only when there is at least one
        // row.
        if (items.size() > 0) {
            emptyText.setVisibility(View.GONE);
        }

        adapter = new StreetAdapter(this, items, this);
        recyclerView.setAdapter(adapter);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add new StreetObj using AddStreetFragment
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, new AddStreetFragment())
                        .addToBackStack(null)
                        .commit();

                scaleAnimation.setDuration(400);
                fab.setAnimation(scaleAnimation);
                scaleAnimation.start();
                // Set after start, yet the callbacks still arrive, because the animation only runs
                // once the view next draws.
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // A view animation without fillAfter snaps back to full size when it ends,
                        // so hiding the button here keeps it gone.
                        fab.setVisibility(View.GONE);
                    }

                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });


        reference = FirebaseDatabase.getInstance().getReference("users/53/streetview");
        // Fires once with the whole node and again on every change under it, until onDestroy
        // removes it.
        streetListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The list is emptied here and refilled from the database below, not from the
                // snapshot directly.
                streets.clear();

                List<HashMap> streetMaps = new ArrayList<>();
                for (DataSnapshot streetSnapshot : dataSnapshot.getChildren()) {
                    // Each child is read as a map of field names to values, the form Firebase
                    // gives for an object node.
                    HashMap map = (HashMap) streetSnapshot.getValue();
                    streetMaps.add(map);
                }

                for (HashMap obj : streetMaps) {


                    StreetItem streetItem = new StreetItem();
                    // String concatenation turns a stored Long or Double into text, and a missing
                    // key into the text "null".
                    streetItem.longitude = "" + obj.get("street_longi");
                    streetItem.latitude = "" + obj.get("street_lati");
                    streetItem.description = (String) obj.get("streetDiscr");
                    streetItem.name = (String) obj.get("streetName");
                    streetItem.poster = (String) obj.get("streetPoster");
                    streetItem.reviews = (String) obj.get("total_review");
                    // Rating defaults to 0. Firebase returns whole numbers as Long, so a stored 4
                    // is read through Number and becomes 4.0.
                    Double rating = 0d;
                    Object ratingObject = obj.get("streetRating");
                    if (ratingObject != null) {
                        try {
                            // A value that is not a Number, the string "4.5" for example, throws
                            // ClassCastException here, which is caught and leaves the rating at 0.
                            rating = ((Number) ratingObject).doubleValue();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    streetItem.rating = rating;
                    // The rating goes into the database as text, so a stored 4 is saved as "4.0".
                    repository.saveStreet(streetItem.name, streetItem.description, "" + streetItem.rating, streetItem.reviews,
                            streetItem.poster,  streetItem.latitude, streetItem.longitude );
                }
                // streets is read back from the database, so the list shows what saveStreet stored
                // rather than the raw snapshot.
                streets.addAll(repository.loadStreets());
                Log.e("DataReee", "streetName: " + streets.size());
                // buildItems creates a new list, so the adapter receives it through setItems
                // below.
                buildItems();

                if (adapter != null)
                    adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
