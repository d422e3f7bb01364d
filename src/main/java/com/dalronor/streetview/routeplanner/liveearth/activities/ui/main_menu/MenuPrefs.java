package com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Process-wide holder of four strings, reached only through Companion. Each is null until set and
 * exists only in memory.
 */
public final class MenuPrefs {
    public static final Companion Companion;
    private static String valueOne;
    private static String valueTwo;
    private static String valueThree;
    private static String valueFour;

    static {
        Companion = new Companion(null);
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getValueOne() {
            return MenuPrefs.valueOne;
        }

        public final void setValueOne(String valueOne) {
            MenuPrefs.valueOne = valueOne;
        }

        public final String getValueTwo() {
            return MenuPrefs.valueTwo;
        }

        public final void setValueTwo(String valueTwo) {
            MenuPrefs.valueTwo = valueTwo;
        }

        public final String getValueThree() {
            return MenuPrefs.valueThree;
        }

        public final void setValueThree(String valueThree) {
            MenuPrefs.valueThree = valueThree;
        }

        public final String getValueFour() {
            return MenuPrefs.valueFour;
        }

        public final void setValueFour(String valueFour) {
            MenuPrefs.valueFour = valueFour;
        }
    }

}
