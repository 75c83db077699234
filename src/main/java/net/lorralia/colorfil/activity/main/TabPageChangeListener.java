/*
 * Pager listener whose scroll, state and selection callbacks all have empty bodies, so page
 * changes cause no action here.
 */
package net.lorralia.colorfil.activity.main;

import android.support.v4.view.ViewPager;

class TabPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final MainActivity activity;
  
  TabPageChangeListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageScrollStateChanged(int state) {}
  
  @Override
  public void onPageSelected(int position) {}
}
