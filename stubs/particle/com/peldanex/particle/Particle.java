/*
 * Stand-in for the particle library's Particle (Leonids, not served by any registry here), the base of the
 * bundled AnimatedParticle fragment. Only what the fragment uses: the image, the start time and update().
 */
package com.peldanex.particle;

import android.graphics.Bitmap;

public class Particle {
    protected Bitmap mImage;
    protected long mStartingMilisecond;
    protected long mTimeToLive;

    protected Particle() {
    }

    /** Returns whether the particle is still alive at the given time. */
    public boolean update(long miliseconds) {
        // Leonids also moves, turns and fades it here.
        return miliseconds - mStartingMilisecond < mTimeToLive;
    }
}
