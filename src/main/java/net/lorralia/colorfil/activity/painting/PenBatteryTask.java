/*
 * UI-thread step that shows a WhiteToast with the pen's remaining battery. The text is built from
 * the battery string resource and the level PenListener passed in; owner is kept but not read.
 */
package net.lorralia.colorfil.activity.painting;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.WhiteToast;

/**
 * The text is the battery string plus the level and a percent sign, e.g. 30 gives the string
 * followed by "30%".
 */
class PenBatteryTask
  implements Runnable
{
  final PenListener owner;
  final int battery;
  
  PenBatteryTask(PenListener owner, int battery)
  {
    this.owner = owner;
    this.battery = battery;
  }
  
  @Override
  public void run()
  {
    new WhiteToast(App.getContext().getString(R.string.mozbii_battery_left) + this.battery + "%", 1);
  }
}
