/*
 * Static, stateless helpers that turn an AdData into display values: the action-button label, the
 * package to act on, the description, the full and shortened title, the source, the first image
 * and an image layout code. They also check for extra reward info and for a supported material
 * type. The button label depends on the ad kind and on whether the target app is installed, which
 * AppInstallChecker tests through the context. A null ad yields an empty string, -1 or false
 * instead of an exception.
 */
package ad.click.button;

import android.content.Context;
import android.text.TextUtils;
import ad.load.model.AdData;
import ad.sdk.api.model.AdLandingPage;
import ad.sdk.api.model.AdNativeInfo;
import ad.sdk.api.model.AdReward;
import ad.sdk.api.model.AdTextInfo;

public class AdButtonText {

    public static String getButtonText(Context context, AdData ad){
        String text = "";
        String openText = "立即打开";
        if(ad == null || context == null) {
            return text;
        }

        // Web and detail-page ads get the details label before the landing page is checked, so
        // they need no landing page.
        if(ad.isWebAd() || ad.isDetailPageAd()) {
            return "查看详情";
        }

        AdLandingPage landingPage = ad.getLandingPage();
        if(landingPage == null) {
            return text;
        }

        // Appointment ads test the appointment package instead of the regular package name and
        // never reach the reward check below.
        if(ad.isAppointment()) {
            if(AppInstallChecker.isInstalled(context, landingPage.getAppointmentPackage())) {
                return openText;
            }

            return "立即预约";
        }

        if(!AppInstallChecker.isInstalled(context, landingPage.getPackageName())) {
            return "点击安装";
        }

        AdReward reward = ad.getReward();
        // Only reward type 1 swaps the open label for the details label once the app is installed;
        // any other type, or no reward, keeps the open label.
        if(reward != null && 1 == reward.getRewardType()) {
            return "查看详情";
        }

        return openText;
    }

    public static boolean hasExtInfo(AdData ad) {
        // Any nonzero reward type counts here, while getButtonText reacts only to type 1.
        if(ad == null || ad.getReward() == null || ad.getReward().getRewardType() == 0) {
            return false;
        }

        return true;
    }

    /**
     * The result is a package name from the landing page, not a URL: the appointment package for
     * appointment ads, otherwise the regular package name.
     */
    public static String getTargetUrl(AdData ad){
        String result = "";
        if(ad == null || ad.getLandingPage() == null) {
            return result;
        }

        AdLandingPage landingPage = ad.getLandingPage();
        if(ad.isAppointment()) {
            return landingPage.getAppointmentPackage();
        }

        return landingPage.getPackageName();
    }

    public static String getDescText(AdData ad){
        if(ad == null) {
            return "";
        }

        AdTextInfo textInfo = null;
        if(ad.isWebAd()) {
            if(!TextUtils.isEmpty(ad.getWebDescription())) {
                return ad.getWebDescription();
            }

            return "";
        }
        else {
            // Styles 2, 5, 6 and 12 and appointment ads read the description from the landing
            // page, used here as an AdTextInfo; a null landing page falls through to the empty
            // result at the end.
            if(ad.getAdStyle() == 2 || ad.getAdStyle() == 5 || ad.getAdStyle() == 6 || ad.isAppointment() || ad.getAdStyle() == 12) {
                textInfo = ad.getLandingPage();
                if(textInfo != null) {
                    if(!TextUtils.isEmpty(textInfo.getDescription())) {
                        return textInfo.getDescription();
                    }

                    return "";
                }
            }
            else {
                // Only style 8 reads the ad's own text info; every other style yields an empty
                // string.
                if(ad.getAdStyle() == 8) {
                    textInfo = ad.getTextInfo();
                    if(textInfo == null || TextUtils.isEmpty(textInfo.getDescription())) {
                        return "";
                    }

                    return textInfo.getDescription();
                }
            }
        }

        return "";
    }

    // Title cut to at most 10 characters followed by "...".
    public static String getTitleShort(AdData ad){
        String title = "";
        if(ad != null) {
            // Image info is consulted only when native info is absent, so a native title wins even
            // when it is empty.
            if(ad.getNativeInfo() != null) {
                title = ad.getNativeInfo().getTitle();
            }
            else {
                if(ad.getImageInfo() != null) {
                    title = ad.getImageInfo().getTitle();
                }
            }

            // A 12-character title becomes its first 10 characters plus "...", 13 in all; a title
            // of exactly 10 stays unchanged.
            if(!TextUtils.isEmpty(title) && title.length() > 10) {
                title = title.substring(0, 10) + "...";
                return title;
            }

            return title;
        }

        return title;
    }

    public static int getImageLayout(AdData ad){
        if(ad == null) {
            return -1;
        }

        AdNativeInfo nativeInfo = ad.getNativeInfo();
        // A video URL wins over any image list, giving layout 4.
        if(nativeInfo != null && !TextUtils.isEmpty(nativeInfo.getVideoUrl())) {
            return 4;
        }

        if(ad.getImageInfo() != null && ad.getImageInfo().getImageList() != null && ad.getImageInfo().getImageList().size() > 0) {
            // Three or more images give layout 1.
            if(ad.getImageInfo().getImageList().size() > 2) {
                return 1;
            }

            // Size is given as "width*height"; the width decides between layouts 2 and 3.
            if(!TextUtils.isEmpty(ad.getImageInfo().getImageSize()) && ad.getImageInfo().getImageSize().contains("*")) {
                // For example "320*180" gives width 320, above 240, so layout 2, while "200*100"
                // gives layout 3; a size without "*" gives -1.
                if(NumberParser.toInt(ad.getImageInfo().getImageSize().split("\\*")[0]) > 240) {
                    return 2;
                }

                return 3;
            }

            return -1;
        }

        return -1;
    }

    public static String getFirstImage(AdData ad) {
        String result = "";
        if(ad == null) {
            return result;
        }

        AdNativeInfo nativeInfo = ad.getNativeInfo();
        // Video ads use the cover URL as their first image instead of any image list entry.
        if(nativeInfo != null && !TextUtils.isEmpty(nativeInfo.getVideoUrl())) {
            return nativeInfo.getCoverUrl();
        }

        if(ad.getImageInfo() != null && ad.getImageInfo().getImageList() != null && !ad.getImageInfo().getImageList().isEmpty()) {
            return ad.getImageInfo().getImageList().get(0);
        }

        return result;
    }

    public static String getAdSource(AdData ad) {
        if(ad != null) {
            // Native info takes priority over image info, as in getAdTitle; with neither, the
            // result is an empty string.
            if(ad.getNativeInfo() != null) {
                return ad.getNativeInfo().getSource();
            }

            if(ad.getImageInfo() != null) {
                return ad.getImageInfo().getSource();
            }
        }

        return "";
    }

    public static String getAdTitle(AdData ad) {
        if(ad != null) {
            if(ad.getNativeInfo() != null) {
                return ad.getNativeInfo().getTitle();
            }

            if(ad.getImageInfo() != null) {
                return ad.getImageInfo().getTitle();
            }
        }

        return "";
    }

    public static boolean isSupportedType(AdData ad) {
        if(ad == null) {
            return false;
        }

        int materialType = ad.getMaterialType();
        // Material types 2, 3 and 4 are the only ones rejected; any other value is reported as
        // supported.
        if(materialType != 2 && materialType != 3 && materialType != 4) {
            return true;
        }

        return false;
    }
}
