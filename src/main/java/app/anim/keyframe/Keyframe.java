/*
 * Describes one segment of a keyframe animation: start and end values, the frames they sit on, and
 * an optional interpolator whose presence marks the segment as animated. Progress bounds are frame
 * positions scaled into the composition's 0 to 1 range, computed on first use and then cached. A
 * keyframe built from a single value has no composition and spans 0 to 1. The float and int
 * getters cache the unboxed end values for numeric interpolation.
 */
package app.anim.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import app.ad.sdk.anim.Composition;

// Represents a single keyframe in a key frame animation.
public class Keyframe <T> {
    private final Composition composition;
    public final T startValue;
    public T endValue;
    /** Non-null for animated values. */
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;

    /**
     * Float.MIN_VALUE means the progress has not been computed yet; the getters fill these fields
     * on first call.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public Keyframe(Composition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    private float startFloat = -3987645.8f;
    private float endFloat = -3987645.8f;

    private int startInt = 784923401;
    private int endInt = 784923401;

    public PointF startPoint = null;
    public PointF endPoint = null;

    /**
     * Static keyframe: the same value at both ends and no interpolator, covering the whole
     * timeline.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startProgress == Float.MIN_VALUE) {
            // Example: a composition starting at frame 10 with 100 frames and startFrame 30 gives
            // (30 - 10) / 100 = 0.2.
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    /**
     * Half-open range: a progress equal to the end progress falls outside this keyframe.
     */
    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }

    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A keyframe without an end frame runs to the end of the composition.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                float startProgress = getStartProgress();
                float durationFrames = endFrame - startFrame;
                float durationProgress = durationFrames / composition.getDurationFrames();
                // Continuing the example, endFrame 80 adds (80 - 30) / 100 = 0.5, so the end
                // progress is 0.7.
                endProgress = startProgress + durationProgress;
            }
        }
        return endProgress;
    }

    public boolean isStatic() {
        return interpolator == null;
    }

    public float getStartFloat() {
        if (startFloat == -3987645.8f) {
            // The cast unboxes, so startValue must be a Float or this throws ClassCastException.
            startFloat = (float) startValue;
        }
        return startFloat;
    }

    public float getEndFloat() {
        if (endFloat == -3987645.8f) {
            endFloat = (float) endValue;
        }
        return endFloat;
    }

    public int getStartInt() {
        if (startInt == 784923401) {
            // The cast unboxes, so startValue must be an Integer or this throws
            // ClassCastException.
            startInt = (int) startValue;
        }
        return startInt;
    }

    public int getEndInt() {
        if (endInt == 784923401) {
            endInt = (int) endValue;
        }
        return endInt;
    }

    @Override
    public String toString() {
        return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
