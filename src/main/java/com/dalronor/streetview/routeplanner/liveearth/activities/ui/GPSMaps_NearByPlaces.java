package com.dalronor.streetview.routeplanner.liveearth.activities.ui;

import android.content.Context;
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

    private HashMap viewCache;
    public NearByAdapter nearByAdapter;
    public List<NearByPlace> nearByList;
    public Toolbar toolBar;

    public GPSMaps_NearByPlaces()
    {
    }

    /**
     * Rebuilds the list from scratch. The order here is the grid order, and onItemClick's index
     * points into this list.
     */
    private void addNearByPlaces()
    {
        nearByList = new ArrayList<>();
        List<NearByPlace> list = nearByList;
        list.add(new NearByPlace("Airport", R.drawable.airport));
        list = nearByList;
        list.add(new NearByPlace("Atm", R.drawable.atm));
        list = nearByList;
        list.add(new NearByPlace("Bank", R.drawable.bank));
        list = nearByList;
        list.add(new NearByPlace("Bus", R.drawable.bus));
        list = nearByList;
        list.add(new NearByPlace("Hospital", R.drawable.hospital));
        list = nearByList;
        list.add(new NearByPlace("Car Mechanics", R.drawable.car_mecan));
        list = nearByList;
        list.add(new NearByPlace("Park", R.drawable.park));
        list = nearByList;
        list.add(new NearByPlace("School", R.drawable.school));
        list = nearByList;
        list.add(new NearByPlace("Sport", R.drawable.sport));
        list = nearByList;
        list.add(new NearByPlace("Train", R.drawable.train));
        list = nearByList;
        list.add(new NearByPlace("Post Office", R.drawable.postoffice));
        list = nearByList;
        list.add(new NearByPlace("Restaurant", R.drawable.resturant));
        list = nearByList;
        list.add(new NearByPlace("Fire Station", R.drawable.firestation));
        list = nearByList;
        list.add(new NearByPlace("University", R.drawable.university));
        list = nearByList;
        list.add(new NearByPlace("Police Station", R.drawable.police));
    }

    // Searches the clicked place type on Google Maps
    @Override
    public final void onItemClick(View view, int i)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        StringBuilder stringbuilder = new StringBuilder("http://maps.google.co.in/maps?q=");
        List<NearByPlace> list = nearByList;
        intent.setData(Uri.parse(stringbuilder.append(list.get(i).getName()).toString()));
        // Nothing happens when no installed app can handle the VIEW intent.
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
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(Integer.valueOf(i));
        if (view == null)
        {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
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
        View view = findViewById(R.id.toolBar);
        toolBar = (Toolbar)view;
        Toolbar toolbar = toolBar;
        toolbar.setTitle("Near By Places");
        toolbar = toolBar;
        setSupportActionBar(toolbar);
        loadAdmobInterstitial();
        // Must run before the adapter is built, because the adapter receives this list.
        addNearByPlaces();
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerViewNearBy);
        List<NearByPlace> list = nearByList;
        Context context = getApplicationContext();
        nearByAdapter = new NearByAdapter(list, context);
        // Three columns, so the 15 places fill 5 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(nearByAdapter);
        NearByAdapter adapter = nearByAdapter;
        // Clicks only reach onItemClick once this listener is set.
        adapter.setClickListener(this);
    }

    @Override
    protected final void onPause()
    {
        super.onPause();
    }
}
