package com.vivo.mobilead.unified.base.view.reward.component;

/**
 * Hears the player use an ad's view: touched it, clicked a part of it (named by a tag).
 */
public interface InteractionListener {

    void onTouched();

    void onClicked(String tag);
}
