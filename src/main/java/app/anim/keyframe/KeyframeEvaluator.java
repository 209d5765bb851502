package app.anim.keyframe;

public class KeyframeEvaluator<T> {
  public final T interpolate(
                      float startFrame,
                      float endFrame,
                      T newStartValue,
                      T newEndValue,
                      float interpolator,
                      float startValue,
                      float endValue) {
        throw null;
    }
}
