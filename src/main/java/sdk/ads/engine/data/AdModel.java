package sdk.ads.engine.data;

/**
 * The app's own model of an ad placement, handed through the request params to the click handling; the SDK reads
 * nothing of it.
 */
public class AdModel {
}
