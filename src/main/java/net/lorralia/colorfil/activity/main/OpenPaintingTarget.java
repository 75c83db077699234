package net.lorralia.colorfil.activity.main;

import android.content.Intent;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import net.lorralia.colorfil.activity.painting.PaintingActivity;

/**
 * Glide target for a painting's file. It opens PaintingActivity if the same painting is still
 * wanted.
 */
class OpenPaintingTarget
  extends SimpleTarget<File>
{
  final MainActivity activity;
  final String id;
  
  OpenPaintingTarget(MainActivity paramMainActivity, String paramString)
  {
    this.activity = paramMainActivity;
    this.id = paramString;
  }
  
  @Override
  public void onResourceReady(File paramFile, GlideAnimation<? super File> paramGlideAnimation)
  {
    // Drops stale results, for example after the dialog was dismissed or another painting was
    // picked. Ids are compared ignoring case.
    if ((!this.activity.resumed) || (this.activity.menuPending) || (this.activity.currentId == null) || (!this.activity.currentId.equalsIgnoreCase(this.id))) {
      return;
    }
    Intent localIntent = new Intent(this.activity, PaintingActivity.class);
    // 536870912 is FLAG_ACTIVITY_SINGLE_TOP.
    localIntent.addFlags(536870912);
    localIntent.putExtra("id", this.id);
    localIntent.putExtra("Cache", paramFile.getAbsolutePath());
    // The result comes back with request code 12.
    this.activity.startActivityForResult(localIntent, 12);
    if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing())) {
      this.activity.loadingDialog.dismiss();
    }
  }
}
