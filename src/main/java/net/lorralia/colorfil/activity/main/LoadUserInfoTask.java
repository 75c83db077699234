package net.lorralia.colorfil.activity.main;

import com.google.gson.Gson;

import net.lorralia.colorfil.Server.UserInfoRequest;
import net.lorralia.colorfil.model.User.UserInfo;
import net.lorralia.colorfil.util.Json.JsonUtil;

import okhttp3.Response;

/**
 * Fetches user info off the UI thread and applies it on the UI thread.
 */
class LoadUserInfoTask
  implements Runnable
{
  final MainActivity activity;
  
  LoadUserInfoTask(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  @Override
  public void run()
  {
    UserInfoRequest localUserInfoRequest = new UserInfoRequest();
    try
    {
      Response localResponse = localUserInfoRequest.execute();
      // The body is read once, before the status check; OkHttp's string() consumes it.
      String str = localResponse.body().string();
      // Acts only when the HTTP call succeeded, the body is valid JSON and the code is 100.
      // Otherwise nothing changes.
      if ((localResponse.isSuccessful()) && (JsonUtil.isValidJson(str)))
      {
        UserInfo localUserInfo = new Gson().fromJson(str, UserInfo.class);
        if (localUserInfo.code == 100)
        {
          // Daily bonuses are applied here on the background thread, before the UI update.
          localUserInfo.applyDayBonuses();
          this.activity.runOnUiThread(new ApplyUserInfoTask(this, localUserInfo));
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
