/*
 * Mutable static settings read across the app. AppLauncher overrides THEME from the -Dtheme
 * property before the launcher screen starts.
 */
package com.raltetix.news.hdrb;

public class Constants {

    /**
     * The app variant: "8673" YINGTAN, "2132" HEYANG, "8607" JINGWEI, "8113" YANBIAN; any other
     * value is the default theme.
     */
    public static String THEME = "0";

    /**
     * The page shown inside the news list.
     */
    public static int fragmentIndex = 0;
}
