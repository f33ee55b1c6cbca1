/*
 * Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves. Only the members the app calls are here.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    /** Extra room above the highest value, in percent of the range, when no maximum is fixed. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
