/*
 * Connects the painting screen's layout to a PaintingActivity. The constructor looks up each
 * required view in the source hierarchy and writes it into the activity's fields. It also gives
 * each button a debounced click listener that forwards the tap to one activity method. Every
 * clickable view is also kept in a private field here, so that unbind can detach its listener
 * later. The constructor must finish before the activity uses any bound field, and unbind may run
 * only once per instance.
 */
package net.lorralia.colorfil.activity.painting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.view.painting.PaintingView;
import net.lorralia.colorfil.view.palette.ColorCollectionView;
import net.lorralia.colorfil.view.palette.PalettePagerView;
import net.lorralia.colorfil.view.palette.PaletteSaveView;

/**
 * The type parameter accepts PaintingActivity or any subclass, so the same field assignments and
 * listener wiring apply to either.
 */
public class PaintingActivity_ViewBinding<T extends PaintingActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null; that null is how a second unbind call
     * is detected.
     */
    protected T target;
    /**
     * These view fields are separate from the activity's typed fields, so unbind can still remove
     * listeners after clearing the activity's references; rendoView has no matching activity field
     * at all.
     */
    private View youtubeView;
    private View homeView;
    private View completeView;
    private View undoView;
    private View previewView;
    private View colorRecommendView;
    private View tutorialView;
    private View saveView1;
    private View saveView2;
    private View saveView3;
    private View colorView;
    private View rendoView;

    /**
     * ButterKnife's UiThread annotation marks that view lookups and listener registration must
     * happen on the main thread, where Android views may be touched.
     */
    @UiThread
    public PaintingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Every lookup here is required: if the id is missing from source or the view is not of
        // the given class, ButterKnife throws an IllegalStateException that quotes the description
        // string, so these ids and the layout must stay in step.
        target.paintingView = Utils.findRequiredViewAsType(source, R.id.painting_view, "field 'paintingView'", PaintingView.class);
        target.palettePager = Utils.findRequiredViewAsType(source, R.id.palette, "field 'palettePager'", PalettePagerView.class);
        target.txtPalette = Utils.findRequiredViewAsType(source, R.id.txt_palette, "field 'txtPalette'", TextView.class);
        // The local view is reused for each clickable. It is found untyped, cast into the
        // activity's field, kept in a private field for unbind, and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_youtube, "field 'mIByoutube' and method 'btnYoutube'");
        target.mIByoutube = Utils.castView(view, R.id.btn_youtube, "field 'mIByoutube'", ImageButton.class);
        youtubeView = view;
        // The listener stores the activity itself, so the button keeps the activity reachable
        // until unbind clears the listener.
        view.setOnClickListener(new YoutubeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_home, "field 'mIBhome' and method 'goHome'");
        target.mIBhome = Utils.castView(view, R.id.btn_home, "field 'mIBhome'", ImageButton.class);
        homeView = view;
        view.setOnClickListener(new HomeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mIBcomplete' and method 'btnCompleteClick'");
        target.mIBcomplete = Utils.castView(view, R.id.btn_complete, "field 'mIBcomplete'", ImageButton.class);
        completeView = view;
        view.setOnClickListener(new CompleteClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_undo, "field 'mIBundo' and method 'doUndo'");
        target.mIBundo = Utils.castView(view, R.id.btn_undo, "field 'mIBundo'", ImageButton.class);
        undoView = view;
        view.setOnClickListener(new UndoClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_preview, "field 'mIBpreview' and method 'doPreview'");
        target.mIBpreview = Utils.castView(view, R.id.btn_preview, "field 'mIBpreview'", ImageButton.class);
        previewView = view;
        view.setOnClickListener(new PreviewClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_color_recommend, "field 'mIBcolorRecommend' and method 'doColorRecommend'");
        target.mIBcolorRecommend = Utils.castView(view, R.id.btn_color_recommend, "field 'mIBcolorRecommend'", ImageButton.class);
        colorRecommendView = view;
        view.setOnClickListener(new ColorRecommendClickListener(this, target));
        // The four collection views and their LinearLayout containers get no listeners, so unbind
        // only needs to null these fields.
        target.original = Utils.findRequiredViewAsType(source, R.id.palette_original, "field 'original'", ColorCollectionView.class);
        target.hues = Utils.findRequiredViewAsType(source, R.id.palette_hues, "field 'hues'", ColorCollectionView.class);
        target.custom = Utils.findRequiredViewAsType(source, R.id.palette_custom, "field 'custom'", ColorCollectionView.class);
        target.recommend = Utils.findRequiredViewAsType(source, R.id.palette_recommend, "field 'recommend'", ColorCollectionView.class);
        target.mLLoriginal = Utils.findRequiredViewAsType(source, R.id.ll_original, "field 'mLLoriginal'", LinearLayout.class);
        target.mLLhues = Utils.findRequiredViewAsType(source, R.id.ll_hues, "field 'mLLhues'", LinearLayout.class);
        target.mLLcustom = Utils.findRequiredViewAsType(source, R.id.ll_custom, "field 'mLLcustom'", LinearLayout.class);
        target.mLLrecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLLrecommend'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_tutorial, "field 'mLLtutorial' and method 'touchTutorial'");
        target.mLLtutorial = Utils.castView(view, R.id.ll_tutorial, "field 'mLLtutorial'", LinearLayout.class);
        tutorialView = view;
        view.setOnClickListener(new TutorialClickListener(this, target));
        target.mTVcollectionPalettes = Utils.findRequiredViewAsType(source, R.id.tv_collection_palettes, "field 'mTVcollectionPalettes'", TextView.class);
        target.mTVcollectionHues = Utils.findRequiredViewAsType(source, R.id.tv_collection_hues, "field 'mTVcollectionHues'", TextView.class);
        target.mTVcollectionCustom = Utils.findRequiredViewAsType(source, R.id.tv_collection_custom, "field 'mTVcollectionCustom'", TextView.class);
        target.mTVcollectionRecommend = Utils.findRequiredViewAsType(source, R.id.tv_collection_recommend, "field 'mTVcollectionRecommend'", TextView.class);

        // Each of the three save slots has its own listener class calling its own activity method,
        // so slot 2 always reaches saveColor2 and never saveColor1.
        view = Utils.findRequiredView(source, R.id.palette_save_1, "field 'mPaletteSaveView1' and method 'saveColor1'");
        target.mPaletteSaveView1 = Utils.castView(view, R.id.palette_save_1, "field 'mPaletteSaveView1'", PaletteSaveView.class);
        saveView1 = view;
        view.setOnClickListener(new SaveColor1ClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.palette_save_2, "field 'mPaletteSaveView2' and method 'saveColor2'");
        target.mPaletteSaveView2 = Utils.castView(view, R.id.palette_save_2, "field 'mPaletteSaveView2'", PaletteSaveView.class);
        saveView2 = view;
        view.setOnClickListener(new SaveColor2ClickListener(this, target));


        view = Utils.findRequiredView(source, R.id.palette_save_3, "field 'mPaletteSaveView3' and method 'saveColor3'");
        target.mPaletteSaveView3 = Utils.castView(view, R.id.palette_save_3, "field 'mPaletteSaveView3'", PaletteSaveView.class);
        saveView3 = view;
        view.setOnClickListener(new SaveColor3ClickListener(this, target));

        // The palette selector layout is bound without a listener; the btn_color button below
        // calls showPaletteSelectView when tapped.
        target.mLLpaletteSelectView = Utils.findRequiredViewAsType(source, R.id.ll_palette, "field 'mLLpaletteSelectView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_color, "field 'mIBcolor' and method 'showPaletteSelectView'");
        target.mIBcolor = Utils.castView(view, R.id.btn_color, "field 'mIBcolor'", ImageButton.class);
        colorView = view;
        view.setOnClickListener(new PaletteSelectClickListener(this, target));

        // btn_rendo is found but never cast or stored on the activity, and its description names
        // only the method, so a missing view is reported as method 'doRedo'.
        view = Utils.findRequiredView(source, R.id.btn_rendo, "method 'doRedo'");
        rendoView = view;
        view.setOnClickListener(new RedoClickListener(this, target));
    }

    /**
     * Because of CallSuper, any subclass that overrides unbind must call this method so the
     * activity fields and listeners below still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The local copy is checked instead of the field, and this.target is cleared only at the
        // end, so a second call always fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every view field drops the activity's references into the old layout; using any
        // of these fields after unbind will hit null.
        target.paintingView = null;
        target.palettePager = null;
        target.txtPalette = null;
        target.mIByoutube = null;
        target.mIBhome = null;
        target.mIBcomplete = null;
        target.mIBundo = null;
        target.mIBpreview = null;
        target.mIBcolorRecommend = null;
        target.original = null;
        target.hues = null;
        target.custom = null;
        target.recommend = null;
        target.mLLoriginal = null;
        target.mLLhues = null;
        target.mLLcustom = null;
        target.mLLrecommend = null;
        target.mLLtutorial = null;
        target.mTVcollectionPalettes = null;
        target.mTVcollectionHues = null;
        target.mTVcollectionCustom = null;
        target.mTVcollectionRecommend = null;
        target.mPaletteSaveView1 = null;
        target.mPaletteSaveView2 = null;
        target.mPaletteSaveView3 = null;
        target.mLLpaletteSelectView = null;
        target.mIBcolor = null;

        // None of these fields can be null at this point, because the constructor throws before
        // finishing if any clickable view is missing. Each listener is removed before its
        // reference is dropped.
        youtubeView.setOnClickListener(null);
        youtubeView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        completeView.setOnClickListener(null);
        completeView = null;
        undoView.setOnClickListener(null);
        undoView = null;
        previewView.setOnClickListener(null);
        previewView = null;
        colorRecommendView.setOnClickListener(null);
        colorRecommendView = null;
        tutorialView.setOnClickListener(null);
        tutorialView = null;
        saveView1.setOnClickListener(null);
        saveView1 = null;
        saveView2.setOnClickListener(null);
        saveView2 = null;
        saveView3.setOnClickListener(null);
        saveView3 = null;
        colorView.setOnClickListener(null);
        colorView = null;
        rendoView.setOnClickListener(null);
        rendoView = null;

        // Clearing the target last means the guard above only passes once the earlier teardown has
        // been reached.
        this.target = null;
    }

    /**
     * Every listener class below has the same shape. DebouncingOnClickListener receives the raw
     * click and calls doClick, so a quick double tap is not passed on twice. doClick then calls
     * exactly one method on the activity.
     */
    static class YoutubeClickListener extends DebouncingOnClickListener {
        /**
         * The binding reference is stored alongside the activity in every listener class; doClick
         * uses only the activity.
         */
        final PaintingActivity_ViewBinding binding;
        final PaintingActivity activity;

        YoutubeClickListener(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            // Forwards the tap with no arguments, so the activity method cannot tell which view
            // was clicked.
            activity.btnYoutube();
        }
    }

    static class HomeClickListener extends DebouncingOnClickListener {
        final PaintingActivity_ViewBinding binding;
        final PaintingActivity activity;

        HomeClickListener(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }
        @Override
        public void doClick(View view) {
            // Calls goHome on the stored activity; what leaving the screen involves is up to that
            // method.
            activity.goHome();
        }
    }

    static class CompleteClickListener extends DebouncingOnClickListener {
        final PaintingActivity_ViewBinding binding;
        final PaintingActivity activity;

        CompleteClickListener(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }
        @Override
        public void doClick(View view) {
            // The only forwarding call that passes the clicked view, so btnCompleteClick must
            // accept a View parameter.
            activity.btnCompleteClick(view);
        }
    }

    static class UndoClickListener extends DebouncingOnClickListener {
        final PaintingActivity_ViewBinding binding;
        final PaintingActivity activity;

        UndoClickListener(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            // Undo is forwarded as-is; any limit such as an empty history must be handled inside
            // doUndo.
            activity.doUndo();
        }
    }

    static class PreviewClickListener extends DebouncingOnClickListener {
        final PaintingActivity_ViewBinding binding;
        final PaintingActivity activity;

        PreviewClickListener(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }
        @Override
        public void doClick(View view) {
            // Calls doPreview on the activity captured when the binding was built.
            activity.doPreview();
        }
    }

    static class ColorRecommendClickListener extends DebouncingOnClickListener {
        final PaintingActivity_ViewBinding binding;
        final PaintingActivity activity;

        ColorRecommendClickListener(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            // Calls doColorRecommend on the activity captured when the binding was built.
            activity.doColorRecommend();
        }
    }

    /**
     * Attached to the ll_tutorial LinearLayout rather than a button, so a tap anywhere on that
     * layout triggers touchTutorial.
     */
    static class TutorialClickListener extends DebouncingOnClickListener {
        final PaintingActivity_ViewBinding binding;
        final PaintingActivity activity;

        TutorialClickListener(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }
        @Override
        public void doClick(View view) {
            // Calls touchTutorial on the activity captured when the binding was built.
            activity.touchTutorial();
        }
    }

    static class SaveColor1ClickListener extends DebouncingOnClickListener {
        final PaintingActivity_ViewBinding binding;
        final PaintingActivity activity;

        SaveColor1ClickListener(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            // The three save listeners differ only in the method they call, and each slot's view
            // gets exactly one of them.
            activity.saveColor1();
        }
    }

    static class SaveColor2ClickListener extends DebouncingOnClickListener {
        final PaintingActivity_ViewBinding binding;
        final PaintingActivity activity;

        SaveColor2ClickListener(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            // Calls saveColor2 on the activity captured when the binding was built.
            activity.saveColor2();
        }
    }

    static class SaveColor3ClickListener extends DebouncingOnClickListener {
        final PaintingActivity_ViewBinding binding;
        final PaintingActivity activity;

        SaveColor3ClickListener(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }
        @Override
        public void doClick(View view) {
            // Calls saveColor3 on the activity captured when the binding was built.
            activity.saveColor3();
        }
    }

    /**
     * Registered on btn_color, not on the ll_palette layout that showPaletteSelectView presumably
     * reveals.
     */
    static class PaletteSelectClickListener extends DebouncingOnClickListener {
        final PaintingActivity_ViewBinding binding;
        final PaintingActivity activity;

        PaletteSelectClickListener(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            // Calls showPaletteSelectView on the activity captured when the binding was built.
            activity.showPaletteSelectView();
        }
    }

    /**
     * btn_rendo clicks call doRedo; this listener is the only link between that button and the
     * activity.
     */
    static class RedoClickListener extends DebouncingOnClickListener {
        /**
         * The activity is typed as PaintingActivity rather than T, so doRedo must be reachable on
         * the base class.
         */
        final PaintingActivity_ViewBinding binding;
        final PaintingActivity activity;

        RedoClickListener(PaintingActivity_ViewBinding binding, PaintingActivity activity) {
            this.binding = binding;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            // Calls doRedo on the activity; the button can be reached only through rendoView,
            // which unbind clears last.
            activity.doRedo();
        }
    }
}
