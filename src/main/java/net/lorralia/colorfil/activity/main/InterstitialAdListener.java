/*
 * Requests a fresh interstitial ad each time the current one is closed.
 */
package net.lorralia.colorfil.activity.main;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener
  extends AdListener
{
  final MainActivity activity;
  
  InterstitialAdListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onAdClosed()
  {
    this.activity.loadInterstitialAd();
  }
}
