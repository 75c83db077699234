package net.lorralia.colorfil.activity.Filter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on iv_instagram. A fast repeat tap reaches the activity's shareInstagram() only
 * once.
 */
class FilterActivity_ViewBinding$8 extends DebouncingOnClickListener {
   final FilterActivity_ViewBinding binding;
   final FilterActivity activity;

   FilterActivity_ViewBinding$8(FilterActivity_ViewBinding binding, FilterActivity activity) {
      this.binding = binding;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      this.activity.shareInstagram();
   }
}
