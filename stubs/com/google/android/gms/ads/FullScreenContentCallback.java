/** Stand-in for the Google Mobile Ads (AdMob) SDK: no network; loads succeed at once. */
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdShowedFullScreenContent, onAdImpression and onAdClicked callbacks.
 */
public abstract class FullScreenContentCallback {
  public void onAdDismissedFullScreenContent() {}

  public void onAdFailedToShowFullScreenContent(AdError error) {}
}
