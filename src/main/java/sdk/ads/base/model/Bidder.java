package sdk.ads.base.model;

/**
 * One ad source configured for a position: its id, its own position id, and its place in the auction (lower
 * priority wins; equal priorities draw by weight).
 */
public class Bidder {
    public int bidderId;
    public String positionId;
    public int priority;
    /**
     * Only breaks ties in priority; per the tests, two zero weights still pick one source.
     */
    public float weight;
}
