/** Stand-in for the Google Mobile Ads (AdMob) SDK: no network; loads succeed at once. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardedAd;

public interface OnUserEarnedRewardListener {
  /**
   * The SDK passes a rewarded.RewardItem with getAmount and getType, but this item carries
   * nothing.
   */
  void onUserEarnedReward(RewardedAd.RewardItem item);
}
