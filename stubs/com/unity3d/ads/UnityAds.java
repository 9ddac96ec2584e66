/** Stand-in for the Unity Ads SDK: no network; loads and shows complete at once. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public final class UnityAds {
  private UnityAds() {}

  public enum UnityAdsInitializationError {}

  public enum UnityAdsLoadError {}

  public enum UnityAdsShowError {}

  public enum UnityAdsShowCompletionState { COMPLETED }

  public static void initialize(Context context, String gameId, boolean testMode,
      IUnityAdsInitializationListener listener) {
    listener.onInitializationComplete();
  }

  public static void load(String placementId, IUnityAdsLoadListener listener) {
    listener.onUnityAdsAdLoaded(placementId);
  }

  /**
   * Always reports COMPLETED at once, whereas the SDK reports later and may report SKIPPED.
   */
  public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
    listener.onUnityAdsShowStart(placementId);
    listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
  }
}
