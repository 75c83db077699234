package net.lorralia.colorfil.activity.Filter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on btn_save. A quick repeat tap does not call save() a second time.
 */
class FilterActivity_ViewBinding$11 extends DebouncingOnClickListener {
   final FilterActivity_ViewBinding binding;
   final FilterActivity activity;

   FilterActivity_ViewBinding$11(FilterActivity_ViewBinding binding, FilterActivity activity) {
      this.binding = binding;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      this.activity.save();
   }
}
