/*
 * Builds a JSON summary of each loaded native ad and hands it to the reporter in one call.
 * KsNativeAdLoader.notifyLoaded submits this task through ThreadUtils after a successful load.
 * execute reads the owner's token, positionId and requestId only when it runs, so it reports
 * whatever values setExtraInfo stored before then.
 */
package ads.nativead;

import android.text.TextUtils;

import ad.click.button.AdReporter;
import ad.click.button.DisplayModeUtil;
import ad.click.button.JsonUtils;
import sdk.ads.engine.util.task.BaseTask;

import ad.click.button.constant.AdConstants;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class KsAdReportTask extends BaseTask {

    final KsNativeAdLoader owner;
    final List<KsNativeAd> adList;

    KsAdReportTask(KsNativeAdLoader owner, List<KsNativeAd> adList) {
        this.owner = owner;
        this.adList = adList;
    }

    @Override
    public void execute() {
        // Each non-null ad adds at most one JSON object here, and the whole array goes out in a
        // single report after the loop.
        JSONArray materialArray = new JSONArray();
        // Null ads are skipped.
        for(KsNativeAd ksAd : adList) {
            if (ksAd == null) {
                continue;
            }
            JSONObject material = new JSONObject();
            List<KsImage> imageList = ksAd.getImageList();
            String imgUrlList = "";
            // Image URLs are joined with commas, skipping null images and empty URLs. For example,
            // a, (empty), b builds "a,b," and the trailing comma is cut to give "a,b"; with no
            // usable URL, m_url stays empty.
            if (imageList != null && imageList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (KsImage image : imageList) {
                    if (image == null || TextUtils.isEmpty(image.getImageUrl())) {
                        continue;
                    }
                    builder.append(image.getImageUrl()).append(",");
                }
                if (builder.length() > 0) {
                    imgUrlList = builder.substring(0, builder.length() - 1);
                }
            }
            JsonUtils.put(material, "desc", ksAd.getAdDescription());
            JsonUtils.put(material, "title", "");
            JsonUtils.put(material, "m_url", imgUrlList);
            JsonUtils.put(material, "display_mode", String.valueOf(DisplayModeUtil.forKsAd(ksAd)));
            if (material.length() > 0) {
                materialArray.put(material);
            }
        }
        AdReporter.reportMaterials("4", owner.token, String.valueOf(AdConstants.AdSourceId.KS),
                owner.positionId, owner.requestId, materialArray.toString());
    }
}
