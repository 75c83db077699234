package net.lorralia.colorfil.activity.Filter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on iv_kakaostory. A fast repeat tap is dropped, so shareKakaostory() runs once.
 */
class FilterActivity_ViewBinding$1 extends DebouncingOnClickListener {
   final FilterActivity_ViewBinding binding;
   final FilterActivity activity;

   FilterActivity_ViewBinding$1(FilterActivity_ViewBinding binding, FilterActivity activity) {
      this.binding = binding;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      this.activity.shareKakaostory();
   }
}
