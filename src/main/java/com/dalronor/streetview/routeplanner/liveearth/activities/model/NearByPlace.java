/*
 * Read-only pair of a place name and an int id that NearByAdapter loads as an image.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.model;

public final class NearByPlace {
    
    public NearByPlace(String name, int id) {
        super();
        this.name = name;
        this.id = id;
    }

    /**
     * The constructor overwrites this "" default, so a null name stays null.
     */
    private String name = "";
    private int id;

    
    public final String getName() {
        return name;
    }

    public final int getId() {
        return id;
    }
}
