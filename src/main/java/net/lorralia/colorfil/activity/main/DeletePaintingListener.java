/*
 * Dialog button handler that deletes the selected painting's saved file, refreshes the pager so
 * the removed item disappears, then closes the dialog.
 */
package net.lorralia.colorfil.activity.main;

import android.content.DialogInterface;

import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

class DeletePaintingListener
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  
  DeletePaintingListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    PaintingFileManager.getInstance().deletePainting(this.activity.selectedItem.saveId);
    // When the pager does not exist yet, the refresh is skipped.
    if (this.activity.mPager != null) {
      this.activity.mPager.getAdapter().notifyDataSetChanged();
    }
    dialog.dismiss();
  }
}
