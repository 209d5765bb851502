package mobile.ads.api.nativead;

import com.vivo.mobilead.unified.common.AdError2;

import java.util.List;

/**
 * What the app hears of a native ad request: the ads loaded or why none, then each ad's show and clicks.
 */
public interface AdListener {

    /**
     * Either this or onNoAD answers a request; onAdShow and onAdClick follow per ad.
     */
    void onADLoaded(List<AdItem> ads);

    void onNoAD(AdError2 error);

    void onAdShow(AdItem ad);

    void onAdClick(AdItem ad);
}
