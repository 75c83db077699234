package net.lorralia.colorfil.activity.Filter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on ll_texture. A fast repeat tap reaches the activity's categoryTexture() only
 * once.
 */
class FilterActivity_ViewBinding$6 extends DebouncingOnClickListener {
   final FilterActivity_ViewBinding binding;
   final FilterActivity activity;

   FilterActivity_ViewBinding$6(FilterActivity_ViewBinding binding, FilterActivity activity) {
      this.binding = binding;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      this.activity.categoryTexture();
   }
}
