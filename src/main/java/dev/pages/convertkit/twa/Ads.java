package dev.pages.convertkit.twa;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Ad helper for AdMob, Unity Ads and Start.io.
 * A network whose ID in AdsConfig is empty stays off.
 */
public final class Ads {

  /**
   * Guards against a second init when the activity is recreated; the static fields persist across
   * activities.
   */
  private static boolean inited = false;

  private static InterstitialAd interstitial;
  private static RewardedAd rewarded;

  private static boolean unityLoaded = false;
  private static StartAppAd startAd;
  private static boolean startLoaded = false;

  private Ads() {}

  /** Initialise enabled networks and preload their ads. Shows nothing. */
  public static void init(Activity a) {
    // Only the first call runs, so later activities reuse the ads preloaded here.
    if (inited) return;
    inited = true;

    MobileAds.initialize(a, s -> {});
    if (!AdsConfig.INTERSTITIAL.isEmpty()) loadInterstitial(a);
    if (!AdsConfig.REWARDED.isEmpty()) loadRewarded(a);

    // Unity loads only after its SDK reports initialisation complete. If initialisation fails,
    // unityLoaded stays false and Unity is skipped.
    if (!AdsConfig.UNITY_GAME_ID.isEmpty()) {
      UnityAds.initialize(a.getApplicationContext(), AdsConfig.UNITY_GAME_ID,
        false, new IUnityAdsInitializationListener() {
          @Override public void onInitializationComplete() { loadUnity(); }
          @Override public void onInitializationFailed(
              UnityAds.UnityAdsInitializationError e, String m) {}
        });
    }

    if (!AdsConfig.STARTAPP_APP_ID.isEmpty()) {
      StartAppSDK.init(a.getApplicationContext(), AdsConfig.STARTAPP_APP_ID);
      // startAd stays null unless this branch runs. loadStart and showInterstitial check for null,
      // so they do nothing for an unconfigured Start.io.
      startAd = new StartAppAd(a.getApplicationContext());
      loadStart();
    }
  }

  /** If the AdsConfig.BANNER unit ID is set, adds an AdMob banner to
   *  {@code host} and loads it. Returns the AdView, or null if none. */
  public static AdView banner(Activity a, ViewGroup host) {
    // An empty BANNER means no view is added and the host slot stays empty.
    if (AdsConfig.BANNER.isEmpty()) return null;
    AdView v = new AdView(a);
    v.setAdSize(AdSize.BANNER);
    v.setAdUnitId(AdsConfig.BANNER);
    host.addView(v, new ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT));
    v.loadAd(new AdRequest.Builder().build());
    return v;
  }

  // --- Unity (interstitial slot) ---
  private static void loadUnity() {
    UnityAds.load(AdsConfig.UNITY_INTERSTITIAL_PLACEMENT,
      new IUnityAdsLoadListener() {
        @Override public void onUnityAdsAdLoaded(String p) { unityLoaded = true; }
        @Override public void onUnityAdsFailedToLoad(String p,
            UnityAds.UnityAdsLoadError e, String m) { unityLoaded = false; }
      });
  }

  // --- Start.io ---
  private static void loadStart() {
    // Returns when Start.io was never initialised (empty STARTAPP_APP_ID).
    if (startAd == null) return;
    startAd.loadAd(new AdEventListener() {
      @Override public void onReceiveAd(Ad ad) { startLoaded = true; }
      @Override public void onFailedToReceiveAd(Ad ad) { startLoaded = false; }
    });
  }

  // --- AdMob interstitial ---
  private static void loadInterstitial(Activity a) {
    InterstitialAd.load(a, AdsConfig.INTERSTITIAL, new AdRequest.Builder().build(),
      new InterstitialAdLoadCallback() {
        @Override public void onAdLoaded(InterstitialAd ad) { interstitial = ad; }
        @Override public void onAdFailedToLoad(LoadAdError e) { interstitial = null; }
      });
  }

  /** Shows the first ready interstitial (Unity, then Start.io, then AdMob)
   *  and loads the next one. Returns false if none was ready. */
  public static boolean showInterstitial(Activity a) {
    // Unity
    if (unityLoaded) {
      // The flag is cleared before showing, so a quick second call cannot show the same placement
      // again. The show listener reloads on completion or failure, not at start or click.
      unityLoaded = false;
      UnityAds.show(a, AdsConfig.UNITY_INTERSTITIAL_PLACEMENT,
        new IUnityAdsShowListener() {
          @Override public void onUnityAdsShowFailure(String p,
              UnityAds.UnityAdsShowError e, String m) { loadUnity(); }
          @Override public void onUnityAdsShowStart(String p) {}
          @Override public void onUnityAdsShowClick(String p) {}
          @Override public void onUnityAdsShowComplete(String p,
              UnityAds.UnityAdsShowCompletionState s) { loadUnity(); }
        });
      return true;
    }
    // Start.io
    if (startLoaded && startAd != null) {
      // Cleared before showAd and reloaded right away, so the next call shows Start.io again only
      // once onReceiveAd sets the flag.
      startLoaded = false;
      startAd.showAd();
      loadStart();
      return true;
    }
    // AdMob
    if (interstitial == null) {
      // With no AdMob ad ready, this queues a load for a later call and reports that nothing was
      // shown.
      if (!AdsConfig.INTERSTITIAL.isEmpty()) loadInterstitial(a);
      return false;
    }
    // The callback is set before show() so dismissal or a failed show clears the field and loads
    // the next ad. It holds on to this activity for that load.
    interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
      @Override public void onAdDismissedFullScreenContent() {
        interstitial = null;
        loadInterstitial(a);   // fresh ad ready for the next call
      }
      @Override public void onAdFailedToShowFullScreenContent(AdError e) {
        interstitial = null;
        loadInterstitial(a);
      }
    });
    interstitial.show(a);
    return true;
  }

  // --- AdMob rewarded ---
  private static void loadRewarded(Activity a) {
    RewardedAd.load(a, AdsConfig.REWARDED, new AdRequest.Builder().build(),
      new RewardedAdLoadCallback() {
        @Override public void onAdLoaded(RewardedAd ad) { rewarded = ad; }
        @Override public void onAdFailedToLoad(LoadAdError e) { rewarded = null; }
      });
  }

  /** Shows a rewarded ad; runs onGranted when the user earns the reward.
   *  If no ad is loaded, queues a fresh ad (when configured) and runs
   *  onGranted immediately. */
  public static void showRewarded(Activity a, Runnable onGranted) {
    // With no ad loaded, the caller still gets the reward at once, while a load is queued for next
    // time.
    if (rewarded == null) {
      if (!AdsConfig.REWARDED.isEmpty()) loadRewarded(a);
      onGranted.run();
      return;
    }
    // Dismissal always clears and reloads, whether or not the reward was earned; so does a failed
    // show.
    rewarded.setFullScreenContentCallback(new FullScreenContentCallback() {
      @Override public void onAdDismissedFullScreenContent() {
        rewarded = null;
        loadRewarded(a);
      }
      @Override public void onAdFailedToShowFullScreenContent(AdError e) {
        rewarded = null;
        loadRewarded(a);
      }
    });
    // onGranted runs only from the earned-reward listener; closing the ad early does not run it.
    rewarded.show(a, item -> onGranted.run());
  }
}
