/** Stand-in for the Google Mobile Ads (AdMob) SDK: no network; loads succeed at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain view: once loaded it shows as a solid grey box of its ad size's height. */
public class AdView extends View {
  private AdSize adSize;
  private int heightPx = 0;

  public AdView(Context context) { super(context); }

  public void setAdSize(AdSize size) { adSize = size; }

  /**
   * Ignores the id, whereas the SDK's AdView throws from loadAd when none was set.
   */
  public void setAdUnitId(String id) {}

  public void loadAd(AdRequest request) {
    heightPx = Math.round(adSize.height * getResources().getDisplayMetrics().density);
    setBackgroundColor(0xFF9E9E9E);
    requestLayout();
  }

  @Override protected void onMeasure(int widthSpec, int heightSpec) {
    setMeasuredDimension(getDefaultSize(0, widthSpec), resolveSize(heightPx, heightSpec));
  }
}
