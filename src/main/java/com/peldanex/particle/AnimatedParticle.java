/*
 * A particle that changes its bitmap over time to follow the frames of an AnimationDrawable. The
 * constructor totals the frame durations. Each update first asks the base particle whether it
 * lives on, then maps elapsed time to a frame.
 */
package com.peldanex.particle;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

public class AnimatedParticle extends Particle {

    private final AnimationDrawable mAnimationDrawable;
    /**
     * Total animation length in milliseconds, used to end or wrap playback.
     */
    private int mTotalTime;

    public AnimatedParticle(final AnimationDrawable animation) {
        mAnimationDrawable = animation;
        // Every frame is cast to BitmapDrawable, so the animation must hold only bitmap frames.
        mImage = ((BitmapDrawable) mAnimationDrawable.getFrame(0)).getBitmap();
        mTotalTime = 0;
        for (int i = 0; i < mAnimationDrawable.getNumberOfFrames(); ++i) {
            mTotalTime += mAnimationDrawable.getDuration(i);
        }
    }

    @Override
    public boolean update(final long pTime) {
        final boolean moreUpdates = super.update(pTime);
        if (moreUpdates) {
            long currentTime = pTime - mStartingMilisecond;
            // Past the end, one-shot animations end the particle; looping ones wrap, e.g. 300 ms
            // total and 700 ms elapsed gives 100 ms.
            if (currentTime > mTotalTime) {
                if (mAnimationDrawable.isOneShot())
                    return false;
                currentTime %= mTotalTime;
            }
            // Pick the frame whose cumulative duration covers the elapsed time
            long t = 0;
            for (int i = 0; i < mAnimationDrawable.getNumberOfFrames(); ++i) {
                t += mAnimationDrawable.getDuration(i);
                // With three 100 ms frames, 100 ms elapsed skips frame 0 because the comparison is
                // strict, and selects frame 1.
                if (t > currentTime) {
                    mImage = ((BitmapDrawable) mAnimationDrawable.getFrame(i)).getBitmap();
                    break;
                }
            }
        }

        return moreUpdates;
    }
}
