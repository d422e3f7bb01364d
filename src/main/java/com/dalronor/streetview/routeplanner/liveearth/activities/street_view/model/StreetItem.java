/*
 * Holds one street record as the Firebase Realtime Database maps it. Every field is read and
 * written under the key in its PropertyName annotation, not under the Java field name, so a field
 * can be renamed freely but changing a key cuts off records already stored. Coordinates and
 * reviews stay strings and are parsed by whoever uses them.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.street_view.model;

import com.google.firebase.database.PropertyName;

/**
 * One street of the list. On Firebase each field is stored under the key MainActivityStreet reads
 * back.
 */
public class StreetItem {

    @PropertyName("streetName")
    public String name;
    @PropertyName("streetPoster")
    public String poster;
    @PropertyName("streetDiscr")
    public String description;
    @PropertyName("street_lati")
    public String latitude;
    @PropertyName("street_longi")
    public String longitude;
    @PropertyName("total_review")
    public String reviews;
    @PropertyName("streetRating")
    public Double rating;

    /**
     * Firebase needs this no-argument constructor to create an item before it fills in the
     * annotated fields.
     */
    public StreetItem() {
    }

    public StreetItem(String name, String poster, String description, String latitude
            , String longitude, String reviews, Double rating) {
        this.name = name;
        this.poster = poster;
        this.description = description;
        this.latitude = latitude;
        this.longitude = longitude;
        this.reviews = reviews;
        this.rating = rating;
    }

    public String getName() {
        return name;
    }

    public String getPosterUrl() {
        return poster;
    }

    public String getDescription() {
        return description;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getReviews() {
        return reviews;
    }

    public Double getRating() {
        return rating;
    }
}
