package net.lorralia.colorfil.activity.main;

import android.support.v4.view.ViewPager;

/**
 * All three page callbacks are empty, so page changes trigger nothing here.
 */
class TabPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final MainActivity activity;
  
  TabPageChangeListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
  
  @Override
  public void b(int paramInt) {}
  
  @Override
  public void a(int paramInt) {}
}
