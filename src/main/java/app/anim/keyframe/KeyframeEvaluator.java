package app.anim.keyframe;

import android.graphics.PointF;

/**
 * The value of a keyframe between its start and end frames: interpolatedProgress is the share of the way from the
 * start to the end, as the keyframe's interpolator eases it (0 at the start, 1 at the end). Numbers (their float forms
 * startFloat and endFloat), points and scales move that share of the way; any other value holds its start value until
 * the end. A keyframe that ends where it starts has its end value.
 */
public class KeyframeEvaluator<T> {
  @SuppressWarnings("unchecked")
  public final T interpolate(
                      float startFrame,
                      float endFrame,
                      T startValue,
                      T endValue,
                      float interpolatedProgress,
                      float startFloat,
                      float endFloat) {
        float fraction = Math.max(0f, Math.min(1f, interpolatedProgress));
        if (endFrame <= startFrame || fraction == 1f) {
            return endValue;
        }
        if (startValue instanceof Float) {
            return (T) Float.valueOf(lerp(startFloat, endFloat, fraction));
        }
        if (startValue instanceof Integer) {
            return (T) Integer.valueOf(Math.round(lerp(startFloat, endFloat, fraction)));
        }
        if (startValue instanceof PointF) {
            PointF start = (PointF) startValue;
            PointF end = (PointF) endValue;
            return (T) new PointF(lerp(start.x, end.x, fraction), lerp(start.y, end.y, fraction));
        }
        if (startValue instanceof Scale) {
            Scale start = (Scale) startValue;
            Scale end = (Scale) endValue;
            return (T) new Scale(lerp(start.getScaleX(), end.getScaleX(), fraction),
                    lerp(start.getScaleY(), end.getScaleY(), fraction));
        }
        return startValue;
    }

    private static float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }
}
