package net.lorralia.colorfil.activity.main;

import android.content.Intent;

import net.lorralia.colorfil.activity.purchase.PurchaseActivity;

/**
 * Runs on the UI thread after an expired ad unlock has been reset.
 */
class PurchasePromptTask
  implements Runnable
{
  final PurchaseCheckTask task;
  
  PurchasePromptTask(PurchaseCheckTask paramPurchaseCheckTask)
  {
    this.task = paramPurchaseCheckTask;
  }
  
  @Override
  public void run()
  {
    if (this.task.activity.tabsAdapter != null) {
      // Refreshes the list entry so it shows the reset ad state.
      this.task.activity.tabsAdapter.updatePainting(this.task.item);
    }
    if (this.task.activity.resumed)
    {
      // The purchase screen opens only while resumed; its result returns with request code 14.
      Intent localIntent = new Intent(this.task.activity, PurchaseActivity.class);
      localIntent.putExtra("item", this.task.item);
      localIntent.putExtra("id", this.task.id);
      this.task.activity.startActivityForResult(localIntent, 14);
    }
  }
}
