/*
 * Connects a FilterActivity to the views of its inflated layout and routes taps on eleven
 * clickable views to the activity's handler methods. The constructor looks up each required view,
 * stores it in the activity's fields or in this object's private fields, and attaches one listener
 * per clickable view. unbind() reverses this: it clears the activity's view fields, detaches every
 * listener and drops the activity reference. The constructor must run before unbind(), and
 * unbind() may run only once per instance.
 */
package net.lorralia.colorfil.activity.Filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.seekbar.StartPointSeekBar;

/**
 * The type parameter lets subclasses of FilterActivity reuse this binding while target keeps its
 * precise type.
 */
public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind(), which sets it to null; that null is how a second
     * unbind() call is detected.
     */
    protected T target;
    /**
     * Each of these fields keeps a clicked view only so unbind() can remove its listener later;
     * apart from the share view stored in mIVkakaostory, the activity gets no field for these
     * views.
     */
    private View viewKakaostory;
    private View viewBack;
    private View viewSeekbarCancel;
    private View viewSeekbarOk;
    private View viewFilter;
    private View viewTexture;
    private View viewEdit;
    private View viewInstagram;
    private View viewFacebook;
    private View viewMore;
    private View viewSave;

    /**
     * Must run on the UI thread because it reads the view hierarchy and sets listeners; source is
     * the root view searched for every id.
     */
    @UiThread
    public FilterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused as scratch for each clickable view in turn; its value is copied into the matching
        // private field before the next lookup replaces it.
        View view;
        // A missing id or a view of the wrong class makes the lookup throw, and the quoted
        // description names the field in that error, so a layout change without a matching id
        // fails here rather than later.
        target.mTVfilter = Utils.findRequiredViewAsType(source, R.id.tv_category_filter, "field 'mTVfilter'", TextView.class);
        target.mTVtexture = Utils.findRequiredViewAsType(source, R.id.tv_category_texture, "field 'mTVtexture'", TextView.class);
        target.mTVedit = Utils.findRequiredViewAsType(source, R.id.tv_category_edit, "field 'mTVedit'", TextView.class);
        target.mRLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRLayout'", RelativeLayout.class);
        target.mFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_filter, "field 'mFilterRecyclerView'", RecyclerView.class);
        target.mTextureRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_texture, "field 'mTextureRecyclerView'", RecyclerView.class);
        target.mEditRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_edit, "field 'mEditRecyclerView'", RecyclerView.class);
        target.mLLcategoryLine = Utils.findRequiredViewAsType(source, R.id.ll_category_line, "field 'mLLcategoryLine'", LinearLayout.class);
        target.mLLcategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'mLLcategory'", LinearLayout.class);
        target.mLLseekbar = Utils.findRequiredViewAsType(source, R.id.ll_edit_seekbar, "field 'mLLseekbar'", LinearLayout.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", StartPointSeekBar.class);
        // This view is needed both as an activity field and as a click target, so it is found once
        // as a plain View and then cast, instead of being looked up twice.
        view = Utils.findRequiredView(source, R.id.iv_kakaostory, "field 'mIVkakaostory' and method 'shareKakaostory'");
        target.mIVkakaostory = Utils.castView(view, R.id.iv_kakaostory, "field 'mIVkakaostory'", ImageView.class);
        viewKakaostory = view;
        // Each listener gets the activity directly, so clicks reach it without going through this
        // binding's target field.
        view.setOnClickListener(new KakaostoryClickListener(this, target));
        // This view and the ones after it are bound only for clicks, so the description strings
        // name a method rather than a field.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'close'");
        viewBack = view;
        view.setOnClickListener(new CloseClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_seekbar_cancel, "method 'seekbarCancel'");
        viewSeekbarCancel = view;
        view.setOnClickListener(new SeekbarCancelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_seekbar_ok, "method 'seekbarOk'");
        viewSeekbarOk = view;
        view.setOnClickListener(new SeekbarOkClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_filter, "method 'categoryFilter'");
        viewFilter = view;
        view.setOnClickListener(new FilterCategoryClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_texture, "method 'categoryTexture'");
        viewTexture = view;
        view.setOnClickListener(new TextureCategoryClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_edit, "method 'categoryEdit'");
        viewEdit = view;
        view.setOnClickListener(new EditCategoryClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_instagram, "method 'shareInstagram'");
        viewInstagram = view;
        view.setOnClickListener(new InstagramClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_facebook, "method 'shareFacebook'");
        viewFacebook = view;
        view.setOnClickListener(new FacebookClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'shareMore'");
        viewMore = view;
        view.setOnClickListener(new ShareMoreClickListener(this, target));
        // The save button is the last binding; if any earlier lookup threw, none of the listeners
        // after it were attached.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
        viewSave = view;
        view.setOnClickListener(new SaveClickListener(this, target));
    }

    /**
     * Subclasses that override this must call super so that the listeners and fields below are
     * still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so the null check and the clearing below act on one
        // consistent reference.
        T target = this.target;
        // A second call finds target already null and fails instead of dereferencing the view
        // fields, which the first call set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the activity's view fields lets the old view hierarchy be collected while
            // the activity object stays alive.
            target.mTVfilter = null;
            target.mTVtexture = null;
            target.mTVedit = null;
            target.mRLayout = null;
            target.mFilterRecyclerView = null;
            target.mTextureRecyclerView = null;
            target.mEditRecyclerView = null;
            target.mLLcategoryLine = null;
            target.mLLcategory = null;
            target.mLLseekbar = null;
            target.mSeekBar = null;
            target.mIVkakaostory = null;
            // Removing the listener comes before dropping the field; each listener holds the
            // activity, so a view that outlives this call would otherwise keep the activity
            // reachable.
            viewKakaostory.setOnClickListener(null);
            viewKakaostory = null;
            viewBack.setOnClickListener(null);
            viewBack = null;
            viewSeekbarCancel.setOnClickListener(null);
            viewSeekbarCancel = null;
            viewSeekbarOk.setOnClickListener(null);
            viewSeekbarOk = null;
            viewFilter.setOnClickListener(null);
            viewFilter = null;
            viewTexture.setOnClickListener(null);
            viewTexture = null;
            viewEdit.setOnClickListener(null);
            viewEdit = null;
            viewInstagram.setOnClickListener(null);
            viewInstagram = null;
            viewFacebook.setOnClickListener(null);
            viewFacebook = null;
            viewMore.setOnClickListener(null);
            viewMore = null;
            viewSave.setOnClickListener(null);
            viewSave = null;
            // Cleared last, which marks the binding as spent for the check at the top of this
            // method.
            this.target = null;
        }
    }

    /**
     * Each nested listener class has the same shape: it stores the binding and the activity and
     * forwards a debounced click to one activity method. The library's debouncing base class,
     * through a flag shared by all its instances, ignores a click that arrives while an earlier
     * one is still being handled, so two quick taps on different buttons run only one handler.
     */
    static class KakaostoryClickListener extends DebouncingOnClickListener {
        final FilterActivity_ViewBinding binding;
        final FilterActivity activity;

        KakaostoryClickListener(FilterActivity_ViewBinding binding, FilterActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        /**
         * Called by the base class only when the click passes debouncing; the tapped view is not
         * passed on to the handler.
         */
        @Override
        public void doClick(View view) {
            this.activity.shareKakaostory();
        }
    }

    /**
     * Forwards taps on the back button to close().
     */
    static class CloseClickListener extends DebouncingOnClickListener {
        final FilterActivity_ViewBinding binding;
        final FilterActivity activity;

        CloseClickListener(FilterActivity_ViewBinding binding, FilterActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.close();
        }
    }

    /**
     * Forwards taps on the seekbar panel's cancel view to seekbarCancel().
     */
    static class SeekbarCancelClickListener extends DebouncingOnClickListener {
        final FilterActivity_ViewBinding binding;
        final FilterActivity activity;

        SeekbarCancelClickListener(FilterActivity_ViewBinding binding, FilterActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.seekbarCancel();
        }
    }

    /**
     * Forwards taps on the seekbar panel's confirm view to seekbarOk().
     */
    static class SeekbarOkClickListener extends DebouncingOnClickListener {
        final FilterActivity_ViewBinding binding;
        final FilterActivity activity;

        SeekbarOkClickListener(FilterActivity_ViewBinding binding, FilterActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.seekbarOk();
        }
    }

    /**
     * The three category listeners each call a different activity method, one per category view
     * tapped.
     */
    static class FilterCategoryClickListener extends DebouncingOnClickListener {
        final FilterActivity_ViewBinding binding;
        final FilterActivity activity;

        FilterCategoryClickListener(FilterActivity_ViewBinding binding, FilterActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.categoryFilter();
        }
    }

    static class TextureCategoryClickListener extends DebouncingOnClickListener {
        final FilterActivity_ViewBinding binding;
        final FilterActivity activity;

        TextureCategoryClickListener(FilterActivity_ViewBinding binding, FilterActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.categoryTexture();
        }
    }

    static class EditCategoryClickListener extends DebouncingOnClickListener {
        final FilterActivity_ViewBinding binding;
        final FilterActivity activity;

        EditCategoryClickListener(FilterActivity_ViewBinding binding, FilterActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.categoryEdit();
        }
    }

    /**
     * The share listeners each call their own share method; the activity method decides what is
     * shared.
     */
    static class InstagramClickListener extends DebouncingOnClickListener {
        final FilterActivity_ViewBinding binding;
        final FilterActivity activity;

        InstagramClickListener(FilterActivity_ViewBinding binding, FilterActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.shareInstagram();
        }
    }

    static class FacebookClickListener extends DebouncingOnClickListener {
        final FilterActivity_ViewBinding binding;
        final FilterActivity activity;

        FacebookClickListener(FilterActivity_ViewBinding binding, FilterActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.shareFacebook();
        }
    }

    static class ShareMoreClickListener extends DebouncingOnClickListener {
        final FilterActivity_ViewBinding binding;
        final FilterActivity activity;

        ShareMoreClickListener(FilterActivity_ViewBinding binding, FilterActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.shareMore();
        }
    }

    /**
     * Forwards taps on the save button to save(); debouncing keeps a fast double tap from calling
     * it twice.
     */
    static class SaveClickListener extends DebouncingOnClickListener {
        final FilterActivity_ViewBinding binding;
        final FilterActivity activity;

        SaveClickListener(FilterActivity_ViewBinding binding, FilterActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        /**
         * Runs on the thread that delivered the click, so save() starts on the UI thread.
         */
        @Override
        public void doClick(View view) {
            this.activity.save();
        }
    }
}
