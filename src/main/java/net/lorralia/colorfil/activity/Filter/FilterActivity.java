/*
 * Lets the user restyle a finished colored page before saving or sharing it. The colored layer is
 * drawn by a GPU image view through a chain of filters, and the line art sits above it in a plain
 * image view of the same square size. Tapping an item in one of three horizontal lists goes to
 * applyFilter, which replaces the base or blend filter slot or opens a slider-driven adjustment,
 * and updateFilterGroup then rebuilds the whole chain from the current slots. Slider moves go to
 * the active adjuster and request a redraw; OK stores the value in a field, and cancel reapplies
 * the stored one. Saving and sharing run on a worker thread that captures the filtered layer,
 * merges the line art over it and crops to a square on white, then writes either a page file or a
 * gallery JPG for a share intent.
 */
package net.lorralia.colorfil.activity.Filter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.crashlytics.android.Crashlytics;

import dmax.dialog.SpotsDialog;

import io.fabric.sdk.android.Fabric;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.BaseActivity;
import net.lorralia.colorfil.model.Filter.FilterItem;
import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.util.Display;
import net.lorralia.colorfil.util.GPUImage.GPUImageFilterTools;
import net.lorralia.colorfil.util.bitmap.BitmapOverlayMark;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;
import net.lorralia.colorfil.util.seekbar.StartPointSeekBar;

/**
 * Holds all editor state in fields used on the UI thread and also, for the capture steps, on the
 * worker threads started by shareImage and saveImage.
 */
public class FilterActivity extends BaseActivity {

    @BindView(R.id.rl_content) RelativeLayout mRLayout;
    @BindView(R.id.recycler_filter) RecyclerView mFilterRecyclerView;
    @BindView(R.id.recycler_texture) RecyclerView mTextureRecyclerView;
    @BindView(R.id.recycler_edit) RecyclerView mEditRecyclerView;
    @BindView(R.id.ll_edit_seekbar) LinearLayout mLLseekbar;
    @BindView(R.id.seekBar) StartPointSeekBar mSeekBar;
    @BindView(R.id.tv_category_filter) TextView mTVfilter;
    @BindView(R.id.tv_category_texture) TextView mTVtexture;
    @BindView(R.id.tv_category_edit) TextView mTVedit;
    @BindView(R.id.ll_category) LinearLayout mLLcategory;
    @BindView(R.id.ll_category_line) LinearLayout mLLcategoryLine;
    @BindView(R.id.iv_kakaostory) ImageView mIVkakaostory;
    /**
     * Progress spinner shown while an image is composed; it is recreated on each save or share,
     * and onDestroy dismisses it if it is still showing.
     */
    SpotsDialog spotsDialog;
    /**
     * True between onResume and onPause; the layout runnable posted in onCreate loads the line art
     * only if this is set when that runnable runs.
     */
    boolean resumed = false;
    /**
     * Stays false for the first second after onCreate, so close() ignores the back button and back
     * presses during that time.
     */
    boolean canClose = false;
    /**
     * Created in code rather than bound, and added to mRLayout once its height is known; it
     * renders the colored layer through the current filter group.
     */
    GPUImageView gpuImageView;
    /**
     * Shows the line art as its background drawable, stacked above gpuImageView; both the overlay
     * tint and the captured top layer come from this view.
     */
    ImageView backgroundView;
    /**
     * Two independent slots in the chain: filter items (types 0 to 3) set baseFilter and texture
     * items (types 4, 5, 7, 8) set blendFilter, so picking one never clears the other.
     */
    private GPUImageFilter baseFilter, blendFilter;
    private PaintingItem paintingItem;
    // 채색 저장을 위한 아이디
    String paintingId, backgroundUri, lineUri;
    /**
     * Stored adjustment values, one per edit item, on a 0 to 100 scale where 50 is the start and
     * matches slider progress 0; seekbarOk writes them, and applyFilter and restoreEditValue read
     * them.
     */
    private int saturationValue = 50;
    private int brightnessValue = 50;
    private int contrastValue = 50;
    private int hueValue = 50;
    private int vignetteValue = 50;
    /**
     * Each adjustment filter stays null until its edit item is first opened; once created it stays
     * in every rebuilt chain, so its effect stacks on any later filter or texture.
     */
    private GPUImageFilter saturationFilter;
    private GPUImageFilter brightnessFilter;
    private GPUImageFilter contrastFilter;
    private GPUImageFilter hueFilter;
    /**
     * Adjuster for the edit item opened most recently, used by the slider listener and
     * restoreEditValue; it keeps pointing at that filter after the slider closes.
     */
    GPUImageFilterTools.FilterAdjuster filterAdjuster;
    GPUImageFilter vignetteFilter;
    /**
     * All three lists share one adapter class, told apart by the category string passed when it is
     * built.
     */
    private FilterRecyclerViewAdapter filterAdapter, textureAdapter, editAdapter;
    private RecyclerView.LayoutManager filterLayoutManager, textureLayoutManager, editLayoutManager;

    /**
     * Name of the edit item being adjusted, compared case-insensitively with the filter_edit
     * strings; it is null after any non-edit pick, so the vignette and commit branches then do
     * nothing.
     */
    String editName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        try {
            ((App) getApplication()).sendScreen("filterActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // bind views
        ButterKnife.bind(this);
        // Drops Glide's in-memory images before the large page bitmaps for this screen are loaded.
        Glide.get(FilterActivity.this).clearMemory();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // get intent
        Intent intent = getIntent();
        if (intent != null) {
            paintingItem = (PaintingItem) intent.getSerializableExtra("item");
            // paintingId is used later by saveImage, and the two URIs by the layout runnable
            // below.
            paintingId = intent.getStringExtra("id");
            backgroundUri = intent.getStringExtra("bg");
            lineUri = intent.getStringExtra("line");
        }
        gpuImageView = new GPUImageView(this);
        backgroundView = new ImageView(this);
        // Runs after the first layout pass, so the measured height of mRLayout is available for
        // sizing the two square views.
        mRLayout.post(new Runnable() {
            @Override
            public void run() {
                int size = mRLayout.getMeasuredHeight();
                // An odd height is rounded down to even, then the side is capped at screen width;
                // for example a height of 1081 on a 1080-wide screen gives 1080, and 1401 on a
                // 720-wide screen gives 720.
                if ((size % 2) != 0) {
                    size = size - 1;
                }
                int maxSize = Display.getScreenWidth();
                if (size > maxSize) {
                    size = maxSize;
                }
                backgroundView.measure(0, 0);
                gpuImageView.measure(0, 0);
                // Both views get the same centered square, so the line art lines up pixel for
                // pixel with the filtered layer beneath it.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                gpuImageView.setLayoutParams(params);

                backgroundView.measure(0, 0);
                RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(size, size);
                backgroundParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                backgroundView.setLayoutParams(backgroundParams);

                Uri bgUri = Uri.parse(backgroundUri);
                gpuImageView.setImage(bgUri);
                // Add order sets the stacking: backgroundView, added second, draws above
                // gpuImageView.
                mRLayout.addView(gpuImageView);
                mRLayout.addView(backgroundView);

                // The line art is read with both Glide caches off, so the current file contents
                // are loaded each time rather than a cached copy.
                if (resumed) {
                    Glide.with(FilterActivity.this).load(lineUri)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(new ViewTarget<ImageView, GlideDrawable>(backgroundView) {
                                @Override
                                public void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    // The drawable goes into the background rather than the image
                                    // source, because setOverlayColor and clearOverlayColor tint
                                    // getBackground().
                                    backgroundView.setBackgroundDrawable(bitmap);
                                }
                            });
                }
            }
        });

        // recycler view
        setupRecyclerViews();
        // set category
        categoryFilter();
        // canclose
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canClose = true;
            }
        }, 1000);
        // seekbar
        mSeekBar.setProgress(0);
        // Each slider move is applied live: progress is shifted by 50 onto the adjuster scale, so
        // progress -20 gives 30 and progress 15 gives 65, and then the view is redrawn; nothing is
        // stored until seekbarOk.
        mSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar mSeekBar, double progress) {
                int value = (int) progress + 50;

                // 비네팅은 풀고/켤때 값 반전 필요하다
                if (App.getInstance().getString(R.string.filter_edit_05).equalsIgnoreCase(editName)) {
                    // The vignette color flips on either side of the midpoint: below 50 the edges
                    // fade to white, and at 50 or above they fade to black.
                    if (vignetteFilter != null) {
                        if (vignetteFilter instanceof GPUImageVignetteFilter) {
                            if (value < 50) {
                                ((GPUImageVignetteFilter) vignetteFilter).setVignetteColor(new float[]{1, 1, 1});
                            } else {
                                ((GPUImageVignetteFilter) vignetteFilter).setVignetteColor(new float[]{0, 0, 0});
                            }
                        }
                    }
                }

                // Null until an edit item has been opened, so slider moves before that only
                // trigger a redraw.
                if (filterAdjuster != null) {
                    filterAdjuster.adjust(value);
                }

                gpuImageView.requestRender();
            }
        });

        if ("sandbox".equalsIgnoreCase("sandbox")) {
            mIVkakaostory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the three horizontal lists; filter and texture picks go straight to applyFilter,
     * while an edit pick first swaps the category bar for the slider.
     */
    private void setupRecyclerViews() {
        // 필터 리사이클러 뷰
        filterAdapter = new FilterRecyclerViewAdapter(this, "filter");
        filterAdapter.setOnGalleryListener(new FilterRecyclerViewAdapter.onGalleryListener() {
            @Override
            public void onItemSelected(FilterItem item) {
                applyFilter(item);
            }
        });
        filterLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mFilterRecyclerView.setLayoutManager(filterLayoutManager);
        mFilterRecyclerView.setAdapter(filterAdapter);
        // Turning off change animations stops the cross-fade when an item is rebound, for example
        // when the selection highlight moves.
        RecyclerView.ItemAnimator animator = mFilterRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // 텍스쳐 리사이클러 뷰
        textureAdapter = new FilterRecyclerViewAdapter(this, "texture");
        textureAdapter.setOnGalleryListener(new FilterRecyclerViewAdapter.onGalleryListener() {
            @Override
            public void onItemSelected(FilterItem item) {
                applyFilter(item);
            }
        });
        textureLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mTextureRecyclerView.setLayoutManager(textureLayoutManager);
        mTextureRecyclerView.setAdapter(textureAdapter);
        RecyclerView.ItemAnimator textureAnimator = mTextureRecyclerView.getItemAnimator();
        if (textureAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) textureAnimator).setSupportsChangeAnimations(false);
        }


        // 편집 리사이클러 뷰
        editAdapter = new FilterRecyclerViewAdapter(this, "edit");
        editAdapter.setOnGalleryListener(new FilterRecyclerViewAdapter.onGalleryListener() {
            @Override
            public void onItemSelected(FilterItem item) {
                // The slider takes the place of the category bar until seekbarOk or seekbarCancel
                // brings the bar back.
                mLLseekbar.setVisibility(View.VISIBLE);
                mLLcategory.setVisibility(View.INVISIBLE);
                mLLcategoryLine.setVisibility(View.INVISIBLE);
                applyFilter(item);
            }
        });
        editLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mEditRecyclerView.setLayoutManager(editLayoutManager);
        mEditRecyclerView.setAdapter(editAdapter);
        RecyclerView.ItemAnimator animator3 = mEditRecyclerView.getItemAnimator();
        if (animator3 instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator3).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Dispatches on item type: 0 to 3 replace baseFilter, 4, 5, 7 and 8 replace blendFilter, and 6
     * opens one adjustment; any other type only clears editName and redraws. If loading a resource
     * throws, the stack trace is printed and the earlier filter in that slot stays in use, because
     * the slot is assigned only after loading succeeds.
     */
    private void applyFilter(FilterItem filterItem) {
        // Reset first, so a non-edit pick leaves no edit name behind for the slider listener or
        // seekbarOk.
        editName = null;
        ((App) getApplication()).sendEvent("filter", filterItem.name, filterItem.type + "", null);
        // Type 0 is the plain pass-through filter, and it also removes any tint on the line art.
        if (filterItem.type == 0) {
            baseFilter = new GPUImageFilter();
            updateFilterGroup();
            clearOverlayColor();
        } else if (filterItem.type == 1) {
            try {
                GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                // The curve is read from a raw resource; a bad or missing resource throws before
                // baseFilter is replaced.
                toneCurveFilter.setFromCurveFileInputStream(getResources().openRawResource(filterItem.resId));
                baseFilter = toneCurveFilter;
                updateFilterGroup();
                clearOverlayColor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (filterItem.type == 3) {
            try {
                baseFilter = new GPUImageFilter();
                updateFilterGroup();
                setOverlayColor(filterItem.resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (filterItem.type == 2) {
            try {
                GPUImageOverlayBlendFilter overlayBlendFilter = new GPUImageOverlayBlendFilter();
                overlayBlendFilter.setBitmap(BitmapFactory.decodeResource(getResources(), filterItem.resId));
                baseFilter = overlayBlendFilter;
                updateFilterGroup();
                clearOverlayColor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (filterItem.type == 4) {
            // Type 4 resets the texture slot to pass-through; the base filter and the line-art
            // tint are left as they are.
            try {
                blendFilter = new GPUImageFilter();
                updateFilterGroup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (filterItem.type == 5) {
            try {
                // Dissolve blend with a mix of 0.2, so the texture contributes about a fifth of
                // each pixel and the colored layer the rest.
                GPUImageDissolveBlendFilter dissolveBlendFilter = new GPUImageDissolveBlendFilter(0.2f);
                dissolveBlendFilter.setBitmap(BitmapFactory.decodeResource(getResources(), filterItem.resId));
                blendFilter = dissolveBlendFilter;
                updateFilterGroup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (filterItem.type == 7) {
            try {
                // Type 7 blends the resource image with hard light; type 8 below uses overlay
                // blending, but in the texture slot rather than the base slot.
                GPUImageHardLightBlendFilter dissolveBlendFilter = new GPUImageHardLightBlendFilter();
                dissolveBlendFilter.setBitmap(BitmapFactory.decodeResource(getResources(), filterItem.resId));
                blendFilter = dissolveBlendFilter;
                updateFilterGroup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (filterItem.type == 8) {
            try {
                GPUImageOverlayBlendFilter dissolveBlendFilter = new GPUImageOverlayBlendFilter();
                dissolveBlendFilter.setBitmap(BitmapFactory.decodeResource(getResources(), filterItem.resId));
                blendFilter = dissolveBlendFilter;
                updateFilterGroup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (filterItem.type == 6) {
            // For an edit item, each branch makes a new filter, points filterAdjuster at it, moves
            // the slider to the stored value minus 50 and applies the stored value, so reopening
            // an item shows its last stored setting and not an unsaved one.
            editName = filterItem.name;
            if (filterItem.name.equalsIgnoreCase(App.getInstance().getString(R.string.filter_edit_01))) { // Saturation
                // The starting parameters (saturation 1, brightness 0, contrast 1, hue 360) are
                // followed at once by adjust with the stored value.
                saturationFilter = new GPUImageSaturationFilter(1.0f);
                filterAdjuster = new GPUImageFilterTools.FilterAdjuster(saturationFilter);
                mSeekBar.setProgress(saturationValue - 50);

                if (filterAdjuster != null) {
                    filterAdjuster.adjust(saturationValue);
                }

            } else if (filterItem.name.equalsIgnoreCase(App.getInstance().getString(R.string.filter_edit_02))) { // Brightness
                brightnessFilter = new GPUImageBrightnessFilter(0f);
                filterAdjuster = new GPUImageFilterTools.FilterAdjuster(brightnessFilter);
                mSeekBar.setProgress(brightnessValue - 50);

                if (filterAdjuster != null) {
                    filterAdjuster.adjust(brightnessValue);
                }

            } else if (filterItem.name.equalsIgnoreCase(App.getInstance().getString(R.string.filter_edit_03))) { // Contrast
                contrastFilter = new GPUImageContrastFilter(1f);
                filterAdjuster = new GPUImageFilterTools.FilterAdjuster(contrastFilter);
                mSeekBar.setProgress(contrastValue - 50);

                if (filterAdjuster != null) {
                    filterAdjuster.adjust(contrastValue);
                }
            } else if (filterItem.name.equalsIgnoreCase(App.getInstance().getString(R.string.filter_edit_04))) { // Hue
                hueFilter = new GPUImageHueFilter(360);
                filterAdjuster = new GPUImageFilterTools.FilterAdjuster(hueFilter);
                mSeekBar.setProgress(hueValue - 50);

                if (filterAdjuster != null) {
                    filterAdjuster.adjust(hueValue);
                }

            } else if (filterItem.name.equalsIgnoreCase(App.getInstance().getString(R.string.filter_edit_05))) { // Vignette
                // A centered vignette that starts at 0 and ends at 0.75 from the center; its color
                // is picked from the stored value by the same rule the slider listener uses.
                PointF point = new PointF();
                point.x = 0.5f;
                point.y = 0.5f;
                vignetteFilter = new GPUImageVignetteFilter(point, new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 0.75f);
                filterAdjuster = new GPUImageFilterTools.FilterAdjuster(vignetteFilter);
                if (vignetteValue < 50) {
                    ((GPUImageVignetteFilter) vignetteFilter).setVignetteColor(new float[]{1, 1, 1});
                } else {
                    ((GPUImageVignetteFilter) vignetteFilter).setVignetteColor(new float[]{0, 0, 0});
                }
                mSeekBar.setProgress(vignetteValue - 50);

                if (filterAdjuster != null) {
                    filterAdjuster.adjust(vignetteValue);
                }

            }
            // Rebuilt after the branch so that a newly created adjustment filter joins the chain.
            updateFilterGroup();
        }
        // A redraw is requested for every type, including types that no branch handles.
        gpuImageView.requestRender();
    }

    /**
     * Leaves only once canClose is set, returning RESULT_CANCELED with an empty intent.
     */
    @OnClick(R.id.btn_back)
    void close() {
        if (canClose) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While the slider is open, back cancels the adjustment instead of leaving the screen.
        if (mLLseekbar.isShown()) {
            seekbarCancel();
        } else {
            close();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the spinner from outliving the activity window when the screen
        // closes during a save or share.
        if (spotsDialog != null && spotsDialog.isShowing()) {
            spotsDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    // ui actions
    // 필터 편집 시 해당 상태 창 감추기
    @OnClick(R.id.ll_seekbar_cancel)
    void seekbarCancel() {
        mLLseekbar.setVisibility(View.GONE);
        mLLcategory.setVisibility(View.VISIBLE);
        mLLcategoryLine.setVisibility(View.VISIBLE);
        // Reverts the preview to the stored value, so slider moves made since opening are dropped;
        // for example, stored 50 with the slider at +30 goes back to 50.
        restoreEditValue();

        // Position -1 clears the highlighted edit item.
        if (editAdapter != null) {
            editAdapter.setSelectedPosition(-1);
        }
    }

    @OnClick(R.id.ll_seekbar_ok)
    void seekbarOk() {
        if (mSeekBar != null) {
            mLLseekbar.setVisibility(View.GONE);
            mLLcategory.setVisibility(View.VISIBLE);
            mLLcategoryLine.setVisibility(View.VISIBLE);

            // Stores the slider value for the open edit item, so progress -12 stores 38; the
            // preview already shows this value, so no redraw is needed.
            if (App.getInstance().getString(R.string.filter_edit_01).equalsIgnoreCase(editName)) {
                saturationValue = (int) mSeekBar.getProgress() + 50;
            } else if (App.getInstance().getString(R.string.filter_edit_02).equalsIgnoreCase(editName)) {
                brightnessValue = (int) mSeekBar.getProgress() + 50;
            } else if (App.getInstance().getString(R.string.filter_edit_03).equalsIgnoreCase(editName)) {
                contrastValue = (int) mSeekBar.getProgress() + 50;
            } else if (App.getInstance().getString(R.string.filter_edit_04).equalsIgnoreCase(editName)) {
                hueValue = (int) mSeekBar.getProgress() + 50;
            } else if (App.getInstance().getString(R.string.filter_edit_05).equalsIgnoreCase(editName)) {
                vignetteValue = (int) mSeekBar.getProgress() + 50;
            }
        }
        if (editAdapter != null) {
            editAdapter.setSelectedPosition(-1);
        }
    }

    /**
     * Also called from onCreate, so the filter list is the first one shown.
     */
    @OnClick(R.id.ll_filter)
    void categoryFilter() {
        selectCategory("filter");
    }

    @OnClick(R.id.ll_texture)
    void categoryTexture() {
        selectCategory("texture");
    }

    @OnClick(R.id.ll_edit)
    void categoryEdit() {
        selectCategory("edit");
    }

    @OnClick(R.id.iv_kakaostory)
    void shareKakaostory() {
        try {
            ((App) getApplication()).sendEvent("filter", "share", "카카오스토리", null);
            // getApplicationInfo throws NameNotFoundException when the package is not installed,
            // which leads to a short toast instead of a share.
            getPackageManager().getApplicationInfo("com.kakao.story", 0);
            shareImage("com.kakao.story");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FilterActivity.this, App.getInstance().getText(R.string.share_not_installed_kakaostory), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OnClick(R.id.iv_instagram)
    void shareInstagram() {
        try {
            ((App) getApplication()).sendEvent("filter", "share", "인스타그램", null);
            // Same installed-app check as the method above, with its own toast text.
            getPackageManager().getApplicationInfo("com.instagram.android", 0);
            shareImage("com.instagram.android");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FilterActivity.this, App.getInstance().getText(R.string.share_not_installed_insta), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @OnClick(R.id.iv_facebook)
    void shareFacebook() {
        try {
            ((App) getApplication()).sendEvent("filter", "share", "페이스북", null);
            // Same installed-app check as the methods above, with its own toast text.
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            shareImage("com.facebook.katana");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FilterActivity.this, App.getInstance().getText(R.string.share_not_installed_facebook), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A null package leaves the send intent without a target, so the chooser lists every app that
     * accepts it.
     */
    @OnClick(R.id.iv_more)
    void shareMore() {
        ((App) getApplication()).sendEvent("filter", "share", "more", null);
        // call chooser
        shareImage(null);
    }

    @OnClick(R.id.btn_save)
    void save() {
        ((App) getApplication()).sendEvent("filter", "완료", null, null);
        // On success saveImage finishes the activity with RESULT_OK; on failure the screen stays
        // open.
        saveImage();
    }

    /**
     * Shows the spinner on the UI thread, then composes on a new thread. It captures the filtered
     * layer at the line-art view's size, merges the two, crops to a square, adds a half-size
     * watermark at the bottom right, writes a gallery JPG and opens a chooser with request code
     * 11. Each handled failure dismisses the spinner.
     */
    private void shareImage(final String packageName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                spotsDialog = new SpotsDialog(FilterActivity.this, R.style.spotsDialogShareWaiting);
                try {
                    spotsDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                PaintingFileManager m = PaintingFileManager.getInstance();
                backgroundView.setDrawingCacheEnabled(true);
                // The drawing cache of backgroundView holds the line art as drawn on screen, at
                // the view's size.
                Bitmap lastBitmap = backgroundView.getDrawingCache();
                try {
                    // capture waits for the GPU view to render at the given size, which is why
                    // InterruptedException is caught at the end.
                    Bitmap resultBitmap = gpuImageView.capture(backgroundView.getWidth(), backgroundView.getHeight());
                    if (resultBitmap == null || lastBitmap == null) {
                        backgroundView.setDrawingCacheEnabled(false);
                        dismissSpotsDialog();
                        return;
                    }
                    // Rescaling runs only when both width and height differ, and it scales the
                    // larger bitmap down to the smaller one's size; a 1080x1080 capture over a
                    // 720x720 cache becomes 720x720. The mismatch is reported as an analytics
                    // event first.
                    if (resultBitmap.getWidth() != lastBitmap.getWidth() && resultBitmap.getHeight() != lastBitmap.getHeight()) {
                        ((App) getApplication()).sendEvent("필터해상도", "?? " + resultBitmap.getWidth() + " " + resultBitmap.getHeight() + " " + lastBitmap.getWidth() + " " + lastBitmap.getHeight(), "공유", null);
                        if (resultBitmap.getWidth() - lastBitmap.getWidth() > 0) {
                            resultBitmap = Bitmap.createScaledBitmap(resultBitmap, lastBitmap.getWidth(), lastBitmap.getHeight(), false);
                        } else {
                            lastBitmap = Bitmap.createScaledBitmap(lastBitmap, resultBitmap.getWidth(), resultBitmap.getHeight(), false);
                        }
                    }
                    // The filtered capture is passed first and the line art second; the merged
                    // result replaces lastBitmap.
                    lastBitmap = BitmapOverlayMark.overlay(resultBitmap, lastBitmap);
                    // Center crop to a square on white: for a 720x800 merge the size is 720 and
                    // the bitmap is drawn at y -40, trimming 40 pixels from the top and from the
                    // bottom.
                    int size = Math.min(lastBitmap.getWidth(), lastBitmap.getHeight());
                    resultBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(resultBitmap);
                    mCanvas.drawColor(Color.WHITE);
                    mCanvas.drawBitmap(lastBitmap, -(lastBitmap.getWidth() - size) / 2, -(lastBitmap.getHeight() - size) / 2, null);
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 2 decodes the watermark at half width and height; it is
                        // drawn flush with the bottom-right corner, and if decoding runs out of
                        // memory the image is shared without it.
                        options.inSampleSize = 2;
                        Bitmap watermark = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.img_watermark, options);
                        mCanvas.drawBitmap(watermark, (resultBitmap.getWidth() - watermark.getWidth()), (resultBitmap.getHeight() - watermark.getHeight()), null);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        // Crashlytics is called only once Fabric has been started, here and in
                        // each of the other catches.
                        if (Fabric.isInitialized()) {
                            Crashlytics.logException(e);
                        }
                    }
                    final Bitmap finalBitmap = resultBitmap;
                    final Bitmap finalResultBitmap = lastBitmap;
                    if (finalBitmap != null && finalResultBitmap != null) {
                        try {
                            // The file from saveJpgToGallery is what gets shared; both bitmaps are
                            // recycled only after it is written, since the intent carries the file
                            // URI and not the bitmaps.
                            Uri uri = Uri.fromFile(m.saveJpgToGallery(finalBitmap));
                            final Intent i = new Intent(android.content.Intent.ACTION_SEND);
                            if (packageName != null) {
                                i.setPackage(packageName);
                            }
                            i.setType("image/jpg");
                            i.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                            if (finalResultBitmap != null) {
                                finalResultBitmap.recycle();
                            }
                            if (finalBitmap != null) {
                                finalBitmap.recycle();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The chooser is started before the spinner is dismissed, on
                                    // the UI thread.
                                    startActivityForResult(Intent.createChooser(i, "Choose"), 11);
                                    if (spotsDialog != null && spotsDialog.isShowing()) {
                                        spotsDialog.dismiss();
                                    }
                                }
                            });
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            if (Fabric.isInitialized()) {
                                Crashlytics.logException(e);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Glide's memory cache is cleared on the UI thread, as
                                    // clearMemory requires.
                                    Glide.get(FilterActivity.this).clearMemory();
                                }
                            });
                            dismissSpotsDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (Fabric.isInitialized()) {
                                Crashlytics.logException(e);
                            }
                            dismissSpotsDialog();
                        } finally {
                            // Turned off whether or not writing succeeded, so the next capture
                            // starts from a fresh cache.
                            backgroundView.setDrawingCacheEnabled(false);
                        }
                    } else {
                        backgroundView.setDrawingCacheEnabled(false);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    if (Fabric.isInitialized()) {
                        Crashlytics.logException(e);
                    }
                    dismissSpotsDialog();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    dismissSpotsDialog();
                }
            }
        }).start();
    }

    /** Closes the waiting spinner from any thread. */
    private void dismissSpotsDialog() {
        // The isShowing check makes repeated or late calls do nothing, for example after onDestroy
        // has already dismissed the spinner.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (spotsDialog != null && spotsDialog.isShowing()) {
                    spotsDialog.dismiss();
                }
            }
        });
    }

    /**
     * Uses the same capture, size match, merge and square crop as shareImage, without the
     * watermark; the square is stored as a page under paintingId and the activity then finishes
     * with RESULT_OK. Any caught failure only dismisses the spinner and leaves the screen open.
     */
    private void saveImage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                spotsDialog = new SpotsDialog(FilterActivity.this, R.style.spotsDialogShareWaiting);
                try {
                    spotsDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PaintingFileManager m = PaintingFileManager.getInstance();

                    backgroundView.setDrawingCacheEnabled(true);
                    Bitmap lastBitmap = backgroundView.getDrawingCache();
                    Bitmap resultBitmap = gpuImageView.capture(backgroundView.getWidth(), backgroundView.getHeight());
                    if (resultBitmap != null && lastBitmap != null) {
                        try {

                            if (resultBitmap.getWidth() != lastBitmap.getWidth() && resultBitmap.getHeight() != lastBitmap.getHeight()) {
                                ((App) getApplication()).sendEvent("필터해상도", "?? " + resultBitmap.getWidth() + " " + resultBitmap.getHeight() + " " + lastBitmap.getWidth() + " " + lastBitmap.getHeight(), "저장", null);
                                if (resultBitmap.getWidth() - lastBitmap.getWidth() > 0) {
                                    resultBitmap = Bitmap.createScaledBitmap(resultBitmap, lastBitmap.getWidth(), lastBitmap.getHeight(), false);
                                } else {
                                    lastBitmap = Bitmap.createScaledBitmap(lastBitmap, resultBitmap.getWidth(), resultBitmap.getHeight(), false);
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            if (Fabric.isInitialized()) {
                                Crashlytics.logException(e);
                            }
                            dismissSpotsDialog();
                            return;
                        }
                        lastBitmap = BitmapOverlayMark.overlay(resultBitmap, lastBitmap);
                        int size = Math.min(lastBitmap.getWidth(), lastBitmap.getHeight());
                        resultBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                        Canvas mCanvas = new Canvas(resultBitmap);
                        mCanvas.drawColor(Color.WHITE);
                        mCanvas.drawBitmap(lastBitmap, -(lastBitmap.getWidth() - size) / 2, -(lastBitmap.getHeight() - size) / 2, null);
                        // Ids without an underscore get a _0 suffix before saving, so 12 becomes
                        // 12_0 while 12_3 is kept; the field itself changes, so a second save uses
                        // the suffixed id.
                        if (!paintingId.contains("_")) {
                            paintingId = paintingId + "_0";
                        }
                        m.savePage(paintingId, resultBitmap);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (spotsDialog != null && spotsDialog.isShowing()) {
                                    spotsDialog.dismiss();
                                }
                                Intent intent = new Intent();
                                // Unlike close, this returns RESULT_OK, still with an empty
                                // intent.
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        });
                    } else {
                        dismissSpotsDialog();
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    if (Fabric.isInitialized()) {
                        Crashlytics.logException(e);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (spotsDialog != null && spotsDialog.isShowing()) {
                                spotsDialog.dismiss();
                            }
                            Glide.get(FilterActivity.this).clearMemory();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (Fabric.isInitialized()) {
                        Crashlytics.logException(e);
                    }
                    dismissSpotsDialog();
                } finally {
                    // Runs on every exit, including the early return after a failed rescale.
                    backgroundView.setDrawingCacheEnabled(false);
                }
            }
        }).start();
    }

    // 공통
    private void restoreEditValue() {
        // Falls back to 50 when editName matches no edit item; the value goes through
        // filterAdjuster, which still points at the adjustment opened most recently.
        int value = 50;
        if (App.getInstance().getString(R.string.filter_edit_01).equalsIgnoreCase(editName)) {
            value = saturationValue;
        } else if (App.getInstance().getString(R.string.filter_edit_02).equalsIgnoreCase(editName)) {
            value = brightnessValue;
        } else if (App.getInstance().getString(R.string.filter_edit_03).equalsIgnoreCase(editName)) {
            value = contrastValue;
        } else if (App.getInstance().getString(R.string.filter_edit_04).equalsIgnoreCase(editName)) {
            value = hueValue;
        } else if (App.getInstance().getString(R.string.filter_edit_05).equalsIgnoreCase(editName)) {
            value = vignetteValue;
        }

        if (filterAdjuster != null) {
            filterAdjuster.adjust(value);
        }

        gpuImageView.requestRender();
    }

    /**
     * Hides all three lists and unselects all three tabs, then shows one; a category that matches
     * none of the three leaves every list hidden.
     */
    private void selectCategory(String category) {
        mFilterRecyclerView.setVisibility(View.GONE);
        mTextureRecyclerView.setVisibility(View.GONE);
        mEditRecyclerView.setVisibility(View.GONE);
        mTVfilter.setSelected(false);
        mTVtexture.setSelected(false);
        mTVedit.setSelected(false);
        if (category.equalsIgnoreCase("filter")) {
            mFilterRecyclerView.setVisibility(View.VISIBLE);
            mTVfilter.setSelected(true);
        } else if (category.equalsIgnoreCase("texture")) {
            mTextureRecyclerView.setVisibility(View.VISIBLE);
            mTVtexture.setSelected(true);
        } else if (category.equalsIgnoreCase("edit")) {
            mEditRecyclerView.setVisibility(View.VISIBLE);
            mTVedit.setSelected(true);
        }
    }

    /**
     * Builds a new group on each call from the non-null slots in a fixed order: base, blend, then
     * saturation, brightness, contrast, hue and vignette, so adjustments always apply after filter
     * and texture. If every slot is null, the group is empty.
     */
    private void updateFilterGroup() {
        GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();

        if (baseFilter != null)
            filterGroup.addFilter(baseFilter);
        if (blendFilter != null)
            filterGroup.addFilter(blendFilter);
        if (saturationFilter != null)
            filterGroup.addFilter(saturationFilter);
        if (brightnessFilter != null)
            filterGroup.addFilter(brightnessFilter);
        if (contrastFilter != null)
            filterGroup.addFilter(contrastFilter);
        if (hueFilter != null)
            filterGroup.addFilter(hueFilter);
        if (vignetteFilter != null)
            filterGroup.addFilter(vignetteFilter);

        gpuImageView.setFilter(filterGroup);
    }

    /**
     * LightingColorFilter multiplies each RGB channel by 0 and adds color, so every visible line
     * pixel takes that color while alpha is kept; color 0xFF0000 turns black lines red. Nothing
     * happens until backgroundView has a background drawable.
     */
    private void setOverlayColor(int color) {
        if (backgroundView != null) {
            Drawable drawable = backgroundView.getBackground();
            if (drawable != null) {
                drawable.setColorFilter(new LightingColorFilter(0x00000000, color));
            }
        }
    }

    /**
     * Removes any tint set by setOverlayColor; like that method, it does nothing until a
     * background drawable is present.
     */
    private void clearOverlayColor() {
        if (backgroundView != null) {
            Drawable drawable = backgroundView.getBackground();
            if (drawable != null) {
                drawable.setColorFilter(null);
            }
        }
    }

}
