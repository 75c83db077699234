/*
 * Posts a smooth scroll of the tab layout back to position (0, 0).
 */
package net.lorralia.colorfil.activity.main;

class ScrollTabsToTopTask2
  implements Runnable
{
  final MainActivity activity;
  
  ScrollTabsToTopTask2(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.mTabLayout.smoothScrollTo(0, 0);
  }
}
