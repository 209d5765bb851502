/*
 * Checks where a keyframe falls within its composition and how KeyframeEvaluator blends a start
 * value and an end value for floats, integers, points, scales and strings. The composition's frame
 * range turns a keyframe's start and end frames into a share of the whole. Each value type is
 * tested with a fraction whose result can be worked out by hand.
 */
package app.anim.keyframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ad.sdk.anim.Composition;

/**
 * A keyframe's place in its composition and its value between its start and end frames.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyframeTest {

    @Test
    public void aKeyframeCoversItsShareOfTheCompositionUpToTheNextOne() {
        Composition composition = new Composition(0, 60);
        Keyframe<Float> first = new Keyframe<>(composition, 0f, 10f, new LinearInterpolator(), 30, 45f);
        // Over frames 0 to 60, start frame 30 gives 30 / 60 = 0.5 and the next frame, 45, gives
        // 0.75.
        assertEquals(0.5f, first.getStartProgress(), 0f);
        assertEquals(0.75f, first.getEndProgress(), 0f);
        assertTrue(first.containsProgress(0.5f));
        // The range includes its start and excludes its end, so neighbouring keyframes never both
        // claim a progress.
        assertFalse(first.containsProgress(0.75f));
        Keyframe<Float> last = new Keyframe<>(composition, 10f, 20f, new LinearInterpolator(), 45, null);
        // With a null end frame the last keyframe runs to the end of the composition.
        assertEquals(1f, last.getEndProgress(), 0f);
        assertTrue(new Keyframe<>(5f).containsProgress(0f));
        assertTrue(new Keyframe<>(5f).isStatic());
    }

    @Test
    public void numbersPointsAndScalesMoveTheInterpolatedShareOfTheWay() {
        Keyframe<Float> size = new Keyframe<>(new Composition(0, 60), 2f, 10f, new LinearInterpolator(), 0, 60f);
        // With linear easing, halfway from 2 to 10 is 2 + 0.5 × 8 = 6.
        assertEquals(6f, new KeyframeEvaluator<Float>().interpolate(size.startFrame, size.endFrame, size.startValue,
                size.endValue, 0.5f, size.getStartFloat(), size.getEndFloat()), 0f);
        // Integers blend the same way: 1 + 0.5 × 4 = 3.
        assertEquals(Integer.valueOf(3), new KeyframeEvaluator<Integer>().interpolate(0, 10, 1, 5, 0.5f, 1, 5));
        PointF point = new KeyframeEvaluator<PointF>().interpolate(0, 10, new PointF(0, 0), new PointF(10, 20), 0.25f,
                0, 0);
        // A quarter of the way from (0, 0) to (10, 20) is (2.5, 5).
        assertEquals(2.5f, point.x, 0f);
        assertEquals(5f, point.y, 0f);
        // The expected 2 and 3 lie halfway from 1, 1 to 3, 5.
        Scale scale = new KeyframeEvaluator<Scale>().interpolate(0, 10, new Scale(), new Scale(3, 5), 0.5f, 0, 0);
        assertTrue(scale.toString(), scale.equalsScale(2, 3));

        String start = "a", end = "b";
        // Strings are not blended: the start value is kept below fraction 1, even at 0.9.
        assertSame(start, new KeyframeEvaluator<String>().interpolate(0, 10, start, end, 0.9f, 0, 0));
        assertSame(end, new KeyframeEvaluator<String>().interpolate(0, 10, start, end, 1f, 0, 0));
        // When start and end frames are equal, the end value is given even at fraction 0.
        assertSame(end, new KeyframeEvaluator<String>().interpolate(5, 5, start, end, 0f, 0, 0));
    }
}
