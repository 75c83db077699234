package net.lorralia.colorfil.activity.Filter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on ll_seekbar_ok. A quick double tap calls the activity's seekbarOk() only once.
 */
class FilterActivity_ViewBinding$4 extends DebouncingOnClickListener {
   final FilterActivity_ViewBinding binding;
   final FilterActivity activity;

   FilterActivity_ViewBinding$4(FilterActivity_ViewBinding binding, FilterActivity activity) {
      this.binding = binding;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      this.activity.seekbarOk();
   }
}
