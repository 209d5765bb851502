/*
 * Stand-in for the float icon ad's listener of the ad SDK (outside code, not shipped here): a() the icon is ready,
 * a(error) it failed, b() a click, then its close and show.
 */
package com.vivo.mobilead.unified.e;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.common.AdError2;

public interface b_2 {

    void a();

    void a(@NonNull AdError2 error);

    void b();

    void onAdClose();

    void onAdShow();
}
