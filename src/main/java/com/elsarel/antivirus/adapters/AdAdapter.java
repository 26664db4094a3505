/*
 * Loads one native ad with the Google Mobile Ads SDK and places it in a frame, unless the stored
 * isPro flag is set. refreshAd builds an AdLoader whose callback runs once an ad arrives. The
 * callback inflates the ad layout, has populateLargeNativeAdView fill it, hides the body for the
 * Small type, and swaps the frame's contents for the new view. The two-argument overload uses the
 * Large type.
 */
package com.elsarel.antivirus.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elsarel.antivirus.free.R;
import com.elsarel.antivirus.pro.classes.AppAdRequester;
import com.elsarel.antivirus.pro.classes.AppPreferences;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads a native ad into a placeholder frame for users without Pro, and fills the ad layout.
 */
public class AdAdapter {

    public enum AdType {Small, Large}

    public static void refreshAd(Activity activity, FrameLayout frame) {
        refreshAd(activity, frame, AdType.Large);
    }

    /** The small type shows the headline and button without the body text. */
    public static void refreshAd(final Activity activity, final FrameLayout frame, final AdType type) {
        // Pro users send no request at all, so the frame keeps whatever it already shows.
        if (new AppPreferences(activity).getBoolean("isPro", false)) {
            return;
        }
        // The ad unit id comes from a string resource.
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.native_advanced_id));
        builder.forNativeAd(nativeAd -> {
            // an ad that arrives after the screen closed is dropped
            if (activity.isFinishing()) {
                return;
            }
            NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.view_ad_unified, frame, false);
            populateLargeNativeAdView(nativeAd, adView);
            if (type == AdType.Small) {
                adView.getBodyView().setVisibility(View.GONE);
            }
            // Clearing first keeps a single ad in the frame when refreshAd runs again for the same
            // frame.
            frame.removeAllViews();
            frame.addView(adView);
        });
        // Requests one ad; the callback above runs later, only if an ad loads.
        builder.build().loadAds(AppAdRequester.getAdRequest(activity), 1);
    }

    /**
     * The ad layout must hold ad_headline and ad_body as TextViews and ad_call_to_action as a
     * Button, or the casts below fail.
     */
    public static void populateLargeNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // The ad is handed to the view only after its asset views are registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
