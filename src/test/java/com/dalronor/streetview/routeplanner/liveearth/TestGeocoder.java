/*
 * A Robolectric shadow that replaces Geocoder lookups. Names are looked up in places, any
 * coordinates give here, and maxResults is ignored, since at most one address comes back.
 */
package com.dalronor.streetview.routeplanner.liveearth;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Test geocoder: answers the place names and the current address that a test gives it. */
@Implements(Geocoder.class)
public class TestGeocoder {
    /**
     * Keyed by the exact name passed in, so case and spacing must match.
     */
    static final Map<String, Address> places = new HashMap<>();
    /**
     * The single address returned for every coordinate lookup; null means nothing is found.
     */
    static Address here;

    static Address place(double latitude, double longitude, String subLocality, String subAdminArea) {
        Address address = new Address(Locale.ENGLISH);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setSubLocality(subLocality);
        address.setSubAdminArea(subAdminArea);
        return address;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        Address address = places.get(name);
        // An unknown name gives an empty list, never null.
        return address == null ? new ArrayList<>() : Collections.singletonList(address);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return here == null ? new ArrayList<>() : Collections.singletonList(here);
    }

    @Resetter
    public static void reset() {
        places.clear();
        here = null;
    }
}
