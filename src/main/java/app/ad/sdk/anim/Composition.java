package app.ad.sdk.anim;

/**
 * A keyframe animation's frame range: its keyframes' frames are placed on it as shares of its length.
 */
public class Composition {
    private final float startFrame;
    private final float endFrame;

    public Composition(float startFrame, float endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public float getStartFrame() {
        return startFrame;
    }

    /**
     * Length in frames. A range from 10 to 70 gives 60, and equal start and end give 0.
     */
    public float getDurationFrames() {
        return endFrame - startFrame;
    }
}
