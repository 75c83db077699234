/*
 * OK handler of the recommended colors popup, built on OnOneClickListener. It resets
 * colorTabsAdapter, closes the popup through the ScalingActivityAnimator given at construction,
 * and then shows the recommend palettes. The adapter reset comes before showRecommendPalettes is
 * called.
 */
package net.lorralia.colorfil.activity.painting;

import android.view.View;

import net.lorralia.colorfil.util.Click.OnOneClickListener;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;
import net.lorralia.colorfil.util.animation.ScalingActivityAnimator;

/**
 * OK of the recommended colours popup: the chosen set becomes the recommend palette, which shows.
 */
class RecommendOkListener
  extends OnOneClickListener
{
  final PaintingActivity activity;
  final ScalingActivityAnimator animator;
  
  RecommendOkListener(PaintingActivity activity, ScalingActivityAnimator animator)
  {
    this.activity = activity;
    this.animator = animator;
  }
  
  @Override
  public void onOneClick(View view)
  {
    // With no adapter, the popup stays open and the palette is not shown.
    if (this.activity.colorTabsAdapter != null)
    {
      if (("colorfil".equalsIgnoreCase("sandbox")) && (AppProperty.getInstance().getSandboxStartTime() == -1L)) {
        AppProperty.getInstance().setSandboxStartTime(System.currentTimeMillis());
      }
      this.activity.colorTabsAdapter.reset();
      this.animator.dismissPopup();
      // Passes true here, unlike the false passed from RecommendTabClickListener.
      this.activity.showRecommendPalettes(true);
    }
  }
}
