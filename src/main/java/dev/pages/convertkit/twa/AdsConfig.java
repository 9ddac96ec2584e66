package dev.pages.convertkit.twa;

/**
 * Ad unit IDs. An empty ID ("") turns that network off.
 */
public final class AdsConfig {

  // ---- Unity Ads ("" = off) ----
  public static final String UNITY_GAME_ID = "";
  /**
   * Read only when UNITY_GAME_ID is non-empty; the same name is used for both load and show.
   */
  public static final String UNITY_INTERSTITIAL_PLACEMENT = "Interstitial_Android";
  public static final String UNITY_BANNER_PLACEMENT = "Banner_Android";

  // ---- StartApp (Start.io) ("" = off) ----
  public static final String STARTAPP_APP_ID = "";

  // ---- AdMob ("" = off) ----
  public static final String APP_ID = "";
  /**
   * Each AdMob unit is checked with isEmpty() before its load or view is created.
   */
  public static final String BANNER = "";
  public static final String INTERSTITIAL = "";
  public static final String REWARDED = "";

  private AdsConfig() {}
}
