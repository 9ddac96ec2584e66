/** Stand-in for the Start.io SDK: no network; loads succeed at once. */
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * showAd always returns true, even with no ad loaded, unlike the SDK.
 */
public class StartAppAd extends Ad {
  public StartAppAd(Context context) {}

  /** Receives a blank ad, this one, at once. */
  public void loadAd(AdEventListener listener) { listener.onReceiveAd(this); }

  /** Reports the ad as shown. */
  public boolean showAd() { return true; }
}
