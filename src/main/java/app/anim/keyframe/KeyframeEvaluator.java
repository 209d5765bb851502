package app.anim.keyframe;

import android.graphics.PointF;

/**
 * The value of a keyframe between its start and end frames: interpolator is the share of the way from the start to
 * the end, as the keyframe's interpolator eases it (0 at the start, 1 at the end). Numbers (their float forms
 * startValue and endValue), points and scales move that share of the way; any other value holds its start value until
 * the end. A keyframe that ends where it starts has its end value.
 */
public class KeyframeEvaluator<T> {
  @SuppressWarnings("unchecked")
  public final T interpolate(
                      float startFrame,
                      float endFrame,
                      T newStartValue,
                      T newEndValue,
                      float interpolator,
                      float startValue,
                      float endValue) {
        float fraction = Math.max(0f, Math.min(1f, interpolator));
        if (endFrame <= startFrame || fraction == 1f) {
            return newEndValue;
        }
        if (newStartValue instanceof Float) {
            return (T) Float.valueOf(lerp(startValue, endValue, fraction));
        }
        if (newStartValue instanceof Integer) {
            return (T) Integer.valueOf(Math.round(lerp(startValue, endValue, fraction)));
        }
        if (newStartValue instanceof PointF) {
            PointF start = (PointF) newStartValue;
            PointF end = (PointF) newEndValue;
            return (T) new PointF(lerp(start.x, end.x, fraction), lerp(start.y, end.y, fraction));
        }
        if (newStartValue instanceof Scale) {
            Scale start = (Scale) newStartValue;
            Scale end = (Scale) newEndValue;
            return (T) new Scale(lerp(start.getScaleX(), end.getScaleX(), fraction),
                    lerp(start.getScaleY(), end.getScaleY(), fraction));
        }
        return newStartValue;
    }

    private static float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }
}
