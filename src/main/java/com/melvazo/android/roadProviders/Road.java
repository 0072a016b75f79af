/*
 * Plain road record; its route and point arrays start empty instead of null.
 */
package com.melvazo.android.roadProviders;

public class Road {
    public String mName;
    public String mDescription;
    public int mColor;
    public int mWidth;
    public double[][] mRoute = new double[][]{};
    public Point[] mPoints = new Point[]{};
}
