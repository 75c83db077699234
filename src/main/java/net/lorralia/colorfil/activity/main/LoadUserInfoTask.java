/*
 * Background job that fetches the user's info, parses it with Gson and hands it to
 * ApplyUserInfoTask on the UI thread. Network and parse errors are logged and leave the UI
 * unchanged.
 */
package net.lorralia.colorfil.activity.main;

import com.google.gson.Gson;

import net.lorralia.colorfil.Server.UserInfoRequest;
import net.lorralia.colorfil.model.User.UserInfo;
import net.lorralia.colorfil.util.Json.JsonUtil;

import okhttp3.Response;

class LoadUserInfoTask
  implements Runnable
{
  final MainActivity activity;
  
  LoadUserInfoTask(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    UserInfoRequest request = new UserInfoRequest();
    try
    {
      Response response = request.execute();
      String body = response.body().string();
      // The body is dropped unless the HTTP status is a success and the body is well-formed JSON.
      if ((response.isSuccessful()) && (JsonUtil.isValidJson(body)))
      {
        UserInfo userInfo = new Gson().fromJson(body, UserInfo.class);
        // Only result code 100 is applied, and daily bonuses are computed here, off the UI thread.
        if (userInfo.code == 100)
        {
          userInfo.applyDayBonuses();
          this.activity.runOnUiThread(new ApplyUserInfoTask(this, userInfo));
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
