/* Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad ever loads. */
package com.google.android.gms.ads.nativead;

/** A loaded native ad; the stand-in never makes one. */
public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
