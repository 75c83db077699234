package net.lorralia.colorfil.activity.painting;

import android.view.View;

import net.lorralia.colorfil.util.Click.OnOneClickListener;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;
import net.lorralia.colorfil.util.animation.ScalingActivityAnimator;

/**
 * One-click handler that resets the palette color tabs.
 */
class PaintingActivity$29
  extends OnOneClickListener
{
  final PaintingActivity activity;
  final ScalingActivityAnimator animator;
  
  PaintingActivity$29(PaintingActivity activity, ScalingActivityAnimator animator)
  {
    this.activity = activity;
    this.animator = animator;
  }
  
  @Override
  public void onOneClick(View view)
  {
    // With no adapter, the popup stays open and access$4800 is not called.
    if (this.activity.colorTabsAdapter != null)
    {
      if (("colorfil".equalsIgnoreCase("sandbox")) && (AppProperty.getInstance().getSandboxStartTime() == -1L)) {
        AppProperty.getInstance().setSandboxStartTime(System.currentTimeMillis());
      }
      this.activity.colorTabsAdapter.reset();
      this.activity.palettePager.refresh();
      this.animator.dismissPopup();
      PaintingActivity.access$4800(this.activity, true);
    }
  }
}
