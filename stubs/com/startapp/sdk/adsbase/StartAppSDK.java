/** Stand-in for the Start.io SDK: no network; loads succeed at once. */
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {
  private StartAppSDK() {}

  /**
   * Does nothing, whereas the SDK's init starts the SDK for that app id.
   */
  public static void init(Context context, String appId) {}
}
