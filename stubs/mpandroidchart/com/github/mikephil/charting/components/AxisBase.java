/*
 * Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves. Only the members the app calls are here.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase {
    Float axisMinimum;
    Float axisMaximum;
    boolean drawGridLines = true;
    boolean drawLabels = true;
    int labelCount = 6;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setLabelCount(int count) {
        // Clamps only below 0 here; MPAndroidChart keeps the count within 2 to 25.
        labelCount = Math.max(0, count);
    }

    /** Grid and axis lines are always drawn solid here. */
    public void disableGridDashedLine() {
    }

    public void disableAxisLineDashedLine() {
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** The fixed minimum, or fallback when none was set. */
    public float getAxisMinimum(float fallback) {
        return axisMinimum != null ? axisMinimum : fallback;
    }

    public float getAxisMaximum(float fallback) {
        return axisMaximum != null ? axisMaximum : fallback;
    }
}
