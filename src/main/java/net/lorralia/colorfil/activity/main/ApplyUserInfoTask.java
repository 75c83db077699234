/*
 * Runs on the UI thread after LoadUserInfoTask has parsed a response, and pushes the user's coin
 * count to the activity.
 */
package net.lorralia.colorfil.activity.main;

import net.lorralia.colorfil.model.User.UserInfo;

class ApplyUserInfoTask
  implements Runnable
{
  final LoadUserInfoTask task;
  final UserInfo info;
  
  ApplyUserInfoTask(LoadUserInfoTask task, UserInfo info)
  {
    this.task = task;
    this.info = info;
  }
  
  @Override
  public void run()
  {
    this.task.activity.setCoinCount(this.info.user.coins);
    // When the bonus value is null, the bonus display is skipped.
    if (this.info.dailyBonuses != null) {
      this.task.activity.showDailyBonus(this.info.dailyBonuses);
    }
  }
}
