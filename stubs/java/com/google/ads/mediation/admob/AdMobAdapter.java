/* Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad ever loads. */
package com.google.ads.mediation.admob;

/** Names the AdMob network when extras are attached to a request. */
public class AdMobAdapter {
}
