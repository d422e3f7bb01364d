/*
 * Shows a three-column grid of fifteen fixed place categories, each made of a name and a drawable,
 * and turns a tap into a Google Maps search for that name. onCreate builds the list with
 * addNearByPlaces, passes it to NearByAdapter and registers the activity as the adapter's click
 * listener. onItemClick then receives the tapped position and reads the same list at that index.
 * The map search and the back key both go through the inherited launchAfterAdmobInterstitial,
 * after onCreate has called loadAdmobInterstitial.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dalronor.streetview.routeplanner.liveearth.activities.adapter.NearByAdapter;
import com.dalronor.streetview.routeplanner.liveearth.activities.application.BaseAdActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.model.NearByPlace;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GPSMaps_NearByPlaces extends BaseAdActivity
    implements NearByAdapter.OnItemClickListener
{

    private HashMap<Integer, View> viewCache;
    public NearByAdapter nearByAdapter;
    /**
     * The insertion order sets the grid order. The adapter displays this list and onItemClick
     * reads it by position, so both must use the same list.
     */
    public List<NearByPlace> nearByList;
    public Toolbar toolBar;

    public GPSMaps_NearByPlaces()
    {
    }

    /**
     * Replaces the list with a new one on each call. It must run before the adapter is built,
     * because the adapter is given this list.
     */
    private void addNearByPlaces()
    {
        nearByList = new ArrayList<>();
        nearByList.add(new NearByPlace("Airport", R.drawable.airport));
        nearByList.add(new NearByPlace("Atm", R.drawable.atm));
        nearByList.add(new NearByPlace("Bank", R.drawable.bank));
        nearByList.add(new NearByPlace("Bus", R.drawable.bus));
        nearByList.add(new NearByPlace("Hospital", R.drawable.hospital));
        nearByList.add(new NearByPlace("Car Mechanics", R.drawable.car_mecan));
        nearByList.add(new NearByPlace("Park", R.drawable.park));
        nearByList.add(new NearByPlace("School", R.drawable.school));
        nearByList.add(new NearByPlace("Sport", R.drawable.sport));
        nearByList.add(new NearByPlace("Train", R.drawable.train));
        nearByList.add(new NearByPlace("Post Office", R.drawable.postoffice));
        nearByList.add(new NearByPlace("Restaurant", R.drawable.resturant));
        nearByList.add(new NearByPlace("Fire Station", R.drawable.firestation));
        nearByList.add(new NearByPlace("University", R.drawable.university));
        nearByList.add(new NearByPlace("Police Station", R.drawable.police));
    }

    // Searches the clicked place type on Google Maps
    @Override
    public final void onItemClick(View view, int position)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Tapping position 0, for example, builds maps?q=Airport on the maps.google.co.in host.
        intent.setData(Uri.parse("http://maps.google.co.in/maps?q=" + nearByList.get(position).getName()));
        // If no installed app can handle the URL, the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null)
        {
            launchAfterAdmobInterstitial(intent);
        }
    }

    @Override
    public final View findCachedView(int i)
    {
        if (viewCache == null)
        {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(i);
        if (view == null)
        {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    protected final int getLayoutResourceId()
    {
        return R.layout.activity_near_by_places;
    }

    @Override
    public final void onBackPressed()
    {
        // Back goes to the main menu through the same interstitial path, instead of the default
        // back behaviour.
        launchAfterAdmobInterstitial(new Intent(this, MainMenuActivity.class));
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutResourceId());
        loadAdmobSmall();
        loadFbBannerSmall();
        toolBar = findViewById(R.id.toolBar);
        toolBar.setTitle("Near By Places");
        setSupportActionBar(toolBar);
        loadAdmobInterstitial();
        // Has to come before the adapter is built a few lines below, since the adapter takes
        // nearByList.
        addNearByPlaces();
        RecyclerView recyclerView = findViewById(R.id.recyclerViewNearBy);
        nearByAdapter = new NearByAdapter(nearByList, getApplicationContext());
        // With three columns, the fifteen places fill five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(nearByAdapter);
        nearByAdapter.setClickListener(this);
    }

    @Override
    protected final void onPause()
    {
        // Only calls through to the parent; there is no state to save.
        super.onPause();
    }
}
