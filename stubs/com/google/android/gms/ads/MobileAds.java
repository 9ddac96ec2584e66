/** Stand-in for the Google Mobile Ads (AdMob) SDK: no network; loads succeed at once. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
  private MobileAds() {}

  public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
  }

  public static final class InitializationStatus {}

  /** Initialisation completes at once. */
  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    // Calls back synchronously, whereas the SDK calls back asynchronously.
    listener.onInitializationComplete(new InitializationStatus());
  }
}
