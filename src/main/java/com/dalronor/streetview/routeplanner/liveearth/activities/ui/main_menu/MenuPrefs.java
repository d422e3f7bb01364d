/*
 * Keeps four coordinate strings in static fields behind getter and setter pairs on the single
 * Companion instance, so every caller in the process reads the last value set.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu;

/**
 * Process-wide holder of the chosen street's position and the current position, as text, reached
 * only through Companion. Each is null until set and exists only in memory.
 */
public final class MenuPrefs {
    public static final Companion Companion;
    /**
     * Setters overwrite without parsing or checking, so any string, null included, is stored as
     * given.
     */
    private static String streetLatitude;
    private static String streetLongitude;
    private static String currentLatitude;
    private static String currentLongitude;

    static {
        Companion = new Companion();
    }

    public static final class Companion {
        /**
         * The private constructor limits Companion to the one instance created in the static
         * block.
         */
        private Companion() {
        }

        public final String getStreetLatitude() {
            return MenuPrefs.streetLatitude;
        }

        public final void setStreetLatitude(String streetLatitude) {
            MenuPrefs.streetLatitude = streetLatitude;
        }

        public final String getStreetLongitude() {
            return MenuPrefs.streetLongitude;
        }

        public final void setStreetLongitude(String streetLongitude) {
            MenuPrefs.streetLongitude = streetLongitude;
        }

        public final String getCurrentLatitude() {
            return MenuPrefs.currentLatitude;
        }

        public final void setCurrentLatitude(String currentLatitude) {
            MenuPrefs.currentLatitude = currentLatitude;
        }

        public final String getCurrentLongitude() {
            return MenuPrefs.currentLongitude;
        }

        public final void setCurrentLongitude(String currentLongitude) {
            MenuPrefs.currentLongitude = currentLongitude;
        }
    }

}
