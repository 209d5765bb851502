package ad.video;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.mobilead.unified.base.view.reward.RewardVideoAdView;

/**
 * The SDK's full-screen activity of a reward video ad: it shows the ad VideoAd.show handed it, passes the back key
 * and its pauses on, and tells the ad when the player has left.
 */
public class RewardVideoActivity extends Activity {
    private VideoAd ad;
    private RewardVideoAdView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad comes through the static field that VideoAd.show sets, not through the intent.
        // Without one there is nothing to play, so the activity ends.
        ad = VideoAd.showing;
        if (ad == null) {
            finish();
            return;
        }
        view = ad.createView(this);
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (view != null) {
            view.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (view != null) {
            view.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes only to the view. The activity does not finish itself here.
        if (view != null) {
            view.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an activity that made a view counts as a shown ad. Only then does onClosed run,
        // which clears showing and tells the listener.
        if (view != null) {
            view.release();
            ad.onClosed();
        }
    }
}
