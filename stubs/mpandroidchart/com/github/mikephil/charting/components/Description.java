/*
 * Stand-in for MPAndroidChart v3 (com.github.PhilJay:MPAndroidChart), which no registry here
 * serves. Only the members the app calls are here.
 */
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
