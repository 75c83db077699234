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
import butterknife.internal.Utils;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.seekbar.StartPointSeekBar;

/**
 * Looks up the activity's views under the given root, stores them in its fields and attaches click
 * handlers. unbind() undoes all of it for this one target.
 */
public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
    protected T target;
    /**
     * Views that carry a click listener are kept here so that unbind() can detach each listener
     * later.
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
     * Runs on the main thread, since it reads views and sets listeners on them.
     */
    @UiThread
    public FilterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if source lacks the id or the view has another type. The quoted
        // text names the field in that error.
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
        // This view is both stored on the target and clickable. It is found once, cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_kakaostory, "field 'mIVkakaostory' and method 'shareKakaostory'");
        target.mIVkakaostory = Utils.castView(view, R.id.iv_kakaostory, "field 'mIVkakaostory'", ImageView.class);
        viewKakaostory = view;
        view.setOnClickListener(new FilterActivity_ViewBinding$1(this, target));
        // Views bound only to a method are not stored on the target. They are held here only so
        // unbind() can reach them.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'close'");
        viewBack = view;
        view.setOnClickListener(new FilterActivity_ViewBinding$2(this, target));
        view = Utils.findRequiredView(source, R.id.ll_seekbar_cancel, "method 'seekbarCancel'");
        viewSeekbarCancel = view;
        view.setOnClickListener(new FilterActivity_ViewBinding$3(this, target));
        view = Utils.findRequiredView(source, R.id.ll_seekbar_ok, "method 'seekbarOk'");
        viewSeekbarOk = view;
        view.setOnClickListener(new FilterActivity_ViewBinding$4(this, target));
        view = Utils.findRequiredView(source, R.id.ll_filter, "method 'categoryFilter'");
        viewFilter = view;
        view.setOnClickListener(new FilterActivity_ViewBinding$5(this, target));
        view = Utils.findRequiredView(source, R.id.ll_texture, "method 'categoryTexture'");
        viewTexture = view;
        view.setOnClickListener(new FilterActivity_ViewBinding$6(this, target));
        view = Utils.findRequiredView(source, R.id.ll_edit, "method 'categoryEdit'");
        viewEdit = view;
        view.setOnClickListener(new FilterActivity_ViewBinding$7(this, target));
        view = Utils.findRequiredView(source, R.id.iv_instagram, "method 'shareInstagram'");
        viewInstagram = view;
        view.setOnClickListener(new FilterActivity_ViewBinding$8(this, target));
        view = Utils.findRequiredView(source, R.id.iv_facebook, "method 'shareFacebook'");
        viewFacebook = view;
        view.setOnClickListener(new FilterActivity_ViewBinding$9(this, target));
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'shareMore'");
        viewMore = view;
        view.setOnClickListener(new FilterActivity_ViewBinding$10(this, target));
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
        viewSave = view;
        view.setOnClickListener(new FilterActivity_ViewBinding$11(this, target));
    }

    /**
     * Subclasses that override this must call super so these fields and listeners are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails fast here, because the last step of a successful unbind clears
        // target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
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
            // Each listener holds the activity. Removing it stops a view that outlives the binding
            // from keeping the activity alive.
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
            // Cleared last. Any later unbind() call now throws.
            this.target = null;
        }
    }
}
