/*
 * Shows the item menu for the painting in the first Realm result, building a PaintingItem from
 * that entry's id.
 */
package net.lorralia.colorfil.activity.main;

import io.realm.RealmResults;

import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.model.painting.PaintingItemForRealm;

class ShowFirstResultTask
  implements Runnable
{
  final MainActivity activity;
  final RealmResults results;
  
  ShowFirstResultTask(MainActivity activity, RealmResults results)
  {
    this.activity = activity;
    this.results = results;
  }
  
  @Override
  public void run()
  {
    // results must hold at least one entry, because get(0) is read without a check.
    this.activity.showItemMenu(new PaintingItem.Builder().build(((PaintingItemForRealm)this.results.get(0)).realmGet$id()));
  }
}
