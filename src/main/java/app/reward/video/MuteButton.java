package app.reward.video;

import android.content.Context;
import android.widget.ImageView;

import app.ads.base.util.BitmapUtils;

/**
 * The sound button: it starts with the sound-on icon, as the video starts with sound.
 */
class MuteButton extends ImageView {

    MuteButton(Context context) {
        super(context);
        // If the asset cannot be read, the button shows blank; the icon is never switched here.
        setImageBitmap(BitmapUtils.getAssetBitmap(context, "vivo_module_afk_ctrl_vol_resume.png"));
    }
}
