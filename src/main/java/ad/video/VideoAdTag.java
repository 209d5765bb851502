/*
 * An empty interface with no methods; implementing it adds no behavior.
 */
package ad.video;

public interface VideoAdTag {

}
