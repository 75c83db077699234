/*
 * UI-thread step after an expired ad unlock: refreshes the item in the tabs adapter, then opens
 * PurchaseActivity with the item and id for a result.
 */
package net.lorralia.colorfil.activity.main;

import android.content.Intent;

import net.lorralia.colorfil.activity.purchase.PurchaseActivity;

class PurchasePromptTask
  implements Runnable
{
  final PurchaseCheckTask task;
  
  PurchasePromptTask(PurchaseCheckTask task)
  {
    this.task = task;
  }
  
  @Override
  public void run()
  {
    // When the adapter is absent, the refresh is skipped, but the prompt still follows.
    if (this.task.activity.tabsAdapter != null) {
      this.task.activity.tabsAdapter.updatePainting(this.task.item);
    }
    if (this.task.activity.resumed)
    {
      // The purchase screen opens only while resumed.
      Intent intent = new Intent(this.task.activity, PurchaseActivity.class);
      intent.putExtra("item", this.task.item);
      intent.putExtra("id", this.task.id);
      this.task.activity.startActivityForResult(intent, MainActivity.REQ_PURCHASE);
    }
  }
}
