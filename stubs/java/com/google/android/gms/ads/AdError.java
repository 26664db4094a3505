/* Stand-in for the Google Mobile Ads SDK (not served on Maven Central): no ad ever loads. */
package com.google.android.gms.ads;

public class AdError {
}
