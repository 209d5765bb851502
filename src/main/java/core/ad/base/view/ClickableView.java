package core.ad.base.view;

/**
 * Marks the part of an ad view that is its click button, so a click there is told apart from one elsewhere.
 */
public interface ClickableView {
}
