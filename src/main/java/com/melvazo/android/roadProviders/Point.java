/*
 * Plain holder for one named map point with description, icon URL and coordinates.
 */
package com.melvazo.android.roadProviders;

public class Point {
    String mName;
    String mDescription;
    String mIconUrl;
    double mLatitude;
    double mLongitude;
}
