/*
 * Glide target that opens PaintingActivity with the downloaded file's path once it is ready, then
 * closes the loading dialog. The id it holds ties the result to the request that created it.
 */
package net.lorralia.colorfil.activity.main;

import android.content.Intent;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import net.lorralia.colorfil.activity.painting.PaintingActivity;

class OpenPaintingTarget
  extends SimpleTarget<File>
{
  final MainActivity activity;
  final String id;
  
  OpenPaintingTarget(MainActivity activity, String id)
  {
    this.activity = activity;
    this.id = id;
  }
  
  @Override
  public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation)
  {
    // Returns early when the activity is paused, when a menu is pending, or when currentId was
    // cleared or now names another painting (case ignored), for example after the download dialog
    // was dismissed.
    if ((!this.activity.resumed) || (this.activity.menuPending) || (this.activity.currentId == null) || (!this.activity.currentId.equalsIgnoreCase(this.id))) {
      return;
    }
    Intent intent = new Intent(this.activity, PaintingActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("id", this.id);
    intent.putExtra("Cache", resource.getAbsolutePath());
    this.activity.startActivityForResult(intent, 12);
    if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
      this.activity.loadingDialog.dismiss();
    }
  }
}
