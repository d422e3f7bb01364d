/*
 * Stores saved streets in a local SQLite table, one row per place with every value kept as text,
 * and reads them back as StreetItem objects. The latitude column is unique, and saveStreet inserts
 * with CONFLICT_REPLACE, so saving a place whose latitude is already stored deletes the old row
 * and writes the new one. loadStreets returns every row the query yields.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.street_view.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.model.StreetItem;

import java.util.ArrayList;

public class StreetDatabaseHelper extends SQLiteOpenHelper {
    public StreetDatabaseHelper(Context context) {
        super(context, "MyDBName.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table streetteable (id integer primary key, streetName text ,shortDiscr text,rating text, reViews text,pleceUrl text,latitude text unique,longitude text )"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades drop the table, so every saved street is lost once the version passed to super
        // rises above 1.
        db.execSQL("DROP TABLE IF EXISTS streetteable");
        onCreate(db);
    }


    public ArrayList<StreetItem> loadStreets() {
        ArrayList<StreetItem> streets = new ArrayList<StreetItem>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from streetteable", null);
        // On an empty table moveToFirst fails and isAfterLast is true, so the loop is skipped and
        // an empty list is returned.
        res.moveToFirst();

        while (!res.isAfterLast()) {
            StreetItem streetItem = new StreetItem();

            streetItem.reviews = res.getString(res.getColumnIndex("reViews"));
            // Rating is stored as text; a null or non-numeric value makes parseDouble throw, and
            // the exception leaves loadStreets without returning a list.
            streetItem.rating = Double.parseDouble(res.getString(res.getColumnIndex("rating")));
            streetItem.poster = res.getString(res.getColumnIndex("pleceUrl"));
            streetItem.name = res.getString(res.getColumnIndex("streetName"));
            streetItem.description = res.getString(res.getColumnIndex("shortDiscr"));
            streetItem.latitude = res.getString(res.getColumnIndex("latitude"));
            streetItem.longitude = res.getString(res.getColumnIndex("longitude"));

            streets.add(streetItem);
            res.moveToNext();
        }
        res.close();
        return streets;
    }


    public boolean saveStreet(String streetName, String shortDiscr, String rating
            , String reViews, String pleceUrl, String latitude, String longitude) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put("streetName", streetName);
        contentValues.put("shortDiscr", shortDiscr);
        contentValues.put("rating", rating);
        contentValues.put("reViews", reViews);
        contentValues.put("pleceUrl", pleceUrl);
        contentValues.put("latitude", latitude);
        contentValues.put("longitude", longitude);

        // No id is supplied, so SQLite assigns it; the insert result is ignored, and the method
        // returns true even when insertWithOnConflict returns -1.
        db.insertWithOnConflict("streetteable", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        return true;

    }
}
