/*
 * Runs the colouring screen. It reads a painting id and an optional line-art cache path from the
 * launching intent, prepares the PaintingView, and connects four palette collections and three
 * recent-colour slots to it, so that each pick ends in paintingView.setCurrentColor. The screen is
 * locked to portrait shortly after creation. From then on a sensor listener turns the toolbar
 * buttons, the popups and the painting view by plus or minus 90 degrees, and a settings observer
 * resets them to upright when auto-rotate is turned off. Results from the ad screen store
 * per-palette timestamps in AppProperty, and checkAdStatus compares them against a one-hour
 * window. Leaving goes through goHome, which either shows an exit popup with a save button or
 * hands the id back through finishWithResult.
 */
package net.lorralia.colorfil.activity.painting;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dd.CircularProgressButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.BaseActivity;
import net.lorralia.colorfil.model.SaveColors;
import net.lorralia.colorfil.model.painting.PaintingCategoryForRealm;
import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.util.AdsManager.AdsMediationManager;
import net.lorralia.colorfil.util.Display;
import net.lorralia.colorfil.util.DrawingSave.DrawingSaveBackup;
import net.lorralia.colorfil.util.MozbiManager.MozibiManager;
import net.lorralia.colorfil.util.Network.NetworkUtil;
import net.lorralia.colorfil.util.PropertyManager.AppProperty;
import net.lorralia.colorfil.util.animation.HelpAnimation;
import net.lorralia.colorfil.util.animation.ScalingActivityAnimator;
import net.lorralia.colorfil.util.painting.PaletteColors;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;
import net.lorralia.colorfil.view.painting.PaintingView;
import net.lorralia.colorfil.view.palette.ColorCollectionView;
import net.lorralia.colorfil.view.palette.PalettePagerView;
import net.lorralia.colorfil.view.palette.PaletteView;
import net.lorralia.colorfil.view.palette.PaletteSaveView;
import net.lorralia.colorfil.view.slidingtab.SlidingTabLayout;

/**
 * 컬러링 화면
 */
public class PaintingActivity extends BaseActivity {

    @BindView(R.id.painting_view)
    PaintingView paintingView;
    @BindView(R.id.palette)
    PalettePagerView palettePager;
    @BindView(R.id.ll_original)
    LinearLayout mLLoriginal;
    @BindView(R.id.ll_hues)
    LinearLayout mLLhues;
    @BindView(R.id.palette_original)
    ColorCollectionView original;
    @BindView(R.id.palette_hues)
    ColorCollectionView hues;

    @BindView(R.id.ll_custom)
    LinearLayout mLLcustom;
    @BindView(R.id.palette_custom)
    ColorCollectionView custom;

    @BindView(R.id.ll_recommend)
    LinearLayout mLLrecommend;
    @BindView(R.id.palette_recommend)
    ColorCollectionView recommend;

    @BindView(R.id.palette_save_1)
    PaletteSaveView mPaletteSaveView1;
    @BindView(R.id.palette_save_2)
    PaletteSaveView mPaletteSaveView2;
    @BindView(R.id.palette_save_3)
    PaletteSaveView mPaletteSaveView3;

    /**
     * Shared source of the colour tables and palette names. It is read again on every collection
     * switch, so the tables always reflect its current state.
     */
    PaletteColors paletteColors;
    /**
     * Names for the palette type currently in the pager, indexed by page. These are swapped
     * together with the pager type so that txtPalette shows the name for the page on screen.
     */
    String[] paletteNames;
    /**
     * File path from the "Cache" extra. When it is null, no cached line image is handed to the
     * painting view.
     */
    private String lineImagePathCache;
    /**
     * When false, goHome shows the exit popup even if the backup reports no changes.
     */
    boolean canExit = true;
    @BindView(R.id.txt_palette)
    TextView txtPalette;
    /**
     * Reset to false each time the palette collection changes.
     */
    boolean selectionPending = false;

    /**
     * True between onResume and onPause.
     */
    boolean isForeground = false;

    @BindView(R.id.btn_preview)
    ImageButton mIBpreview;

    @BindView(R.id.ll_palette)
    LinearLayout mLLpaletteSelectView;

    @BindView(R.id.btn_color)
    ImageButton mIBcolor;

    @BindView(R.id.btn_color_recommend)
    ImageButton mIBcolorRecommend;

    int counter = 0;
    /**
     * Set once the exit popup has been shown. finishWithResult then adds one to the stored full-ad
     * counter.
     */
    boolean shouldRewardCoin = false;

    int clickCount = 0;
    /**
     * Name of the painting's category, read from Realm. It stays null when the item has no
     * positive category or no matching row, and it picks the video link and the analytics labels.
     */
    private String categoryName;
    /**
     * Link taken from the painting item. In updateLinkFromItem it decides whether the link button
     * is visible.
     */
    private String link;

    /**
     * Chosen by updateYoutubeLink from the category name. While it is null, the link button does
     * nothing.
     */
    private String videoUrl;
    @BindView(R.id.ll_tutorial)
    LinearLayout mLLtutorial;

    @BindView(R.id.btn_youtube)
    ImageButton mIByoutube;

    @BindView(R.id.tv_collection_palettes)
    TextView mTVcollectionPalettes;

    @BindView(R.id.tv_collection_hues)
    TextView mTVcollectionHues;

    @BindView(R.id.tv_collection_custom)
    TextView mTVcollectionCustom;

    @BindView(R.id.tv_collection_recommend)
    TextView mTVcollectionRecommend;

    @BindView(R.id.btn_home)
    ImageButton mIBhome;

    @BindView(R.id.btn_undo)
    ImageButton mIBundo;

    @BindView(R.id.btn_complete)
    ImageButton mIBcomplete;

    /**
     * A value of -1 means no change was reported. Any non-negative value from the ad screen is
     * passed back in the result intent.
     */
    private int coinChange = -1;
    /**
     * Recent colours, most recent first, shown in the three save slots and persisted as JSON.
     * addSavedColor keeps the list at the length it already had.
     */
    ArrayList<SaveColors> saveColors;

    boolean adRequested = true;
    ColorTabsPagerAdapter colorTabsAdapter;
    /**
     * Built with the suffixed id once the views are set up. goHome asks it whether there are
     * unsaved changes.
     */
    DrawingSaveBackup drawingSave;

    private boolean keepAwake = true;

    /**
     * The pose the rotating views currently show. Each rotateTo method checks it so that the same
     * animation is not started twice.
     */
    private enum SensorStateChangeActions {
        ORIENTATION_FIRST_PORTRAIT, ORIENTATION_LEFT_ROTATED, ORIENTATION_RIGHT_ROTATED,
    }

    ;

    boolean isAnimating = false;
    /**
     * The angle applied to the rotating views. The shown code only ever sets 0, 90 or -90 degrees.
     */
    private float rotationAngle = 0;
    /**
     * Chooses which of the two tablet threshold sets the orientation listener uses.
     */
    boolean orientationMismatch = false;
    boolean isLoading = false;
    /**
     * The preview and exit popups are kept so that a rotation reset can turn them while they are
     * shown.
     */
    private View popupPreviewView;
    private View popupExitView;
    int[] colorBuffer;
    boolean isSaving = false;
    int saveProgress = 0;
    boolean saving = false;
    boolean saveSucceeded = false;
    boolean saved = false;
    int unusedIndex = 0;
    ArrayList<Bitmap> paintingHistory = new ArrayList<>();

    private SensorStateChangeActions orientationState;

    /**
     * Dismissed in onDestroy if it is still showing, so the dialog window does not outlive the
     * activity.
     */
    SpotsDialog loadingDialog;

    private ContentObserver rotationObserver;
    private ContentResolver contentResolver;
    /**
     * Created by the first forcePortrait call and re-enabled by later ones. It is disabled and
     * cleared in onDestroy.
     */
    OrientationEventListener orientationListener;

    /**
     * After ensureIdSuffix runs, this always contains an underscore. The painting view, the backup
     * and the result intent all receive this form.
     */
    String paintingId;


    private long lastTime = 0L;

    /**
     * Request 12 closes the screen when the called screen reports success. Request 13 comes back
     * from the ad screen with an optional coin change and, on success, the palette that earned a
     * reward.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK leaves the painting open.
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithResult();
            }
        } else if (requestCode == 13) { //광고화면에서
            if (data != null) {
                // The default of -1 fails the check below, so a result without the extra keeps any
                // earlier coin change.
                int adCoinChange = data.getIntExtra("adCoinChange", -1);
                if (adCoinChange >= 0) this.coinChange = adCoinChange;

                if (resultCode == Activity.RESULT_OK) { //광고를 보고 보상을 주어야 할 상황
                    // Pager index 3 is recommend, 0 is theme and 2 is custom. The stored time
                    // starts the one-hour window in checkAdStatus and updateTimedPaletteStates,
                    // and the ad overlay on that page is hidden at once. Other values store
                    // nothing.
                    int palleteType = data.getIntExtra("palleteType", -1);
                    if (palleteType == 3) { //추천이면
                        AppProperty.getInstance().setColorRecommendCheck(System.currentTimeMillis());

                        if (palettePager != null) {
                            palettePager.setAdVisible(3, false);
                        }
                    } else if (palleteType == 0) {
                        AppProperty.getInstance().setColorThemeCheck(System.currentTimeMillis());
                        if (palettePager != null) {
                            palettePager.setAdVisible(0, false);
                        }
                    } else if (palleteType == 2) {
                        AppProperty.getInstance().setColorCustomCheck(System.currentTimeMillis());
                        if (palettePager != null) {
                            palettePager.setAdVisible(2, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking to portrait and registering the rotation watchers is deferred by 1500 ms on the
        // main thread's looper.
        final Handler handler = new Handler();
        handler.postDelayed(() -> {
            // A screen left within the delay has released these already in onDestroy.
            if (isDestroyed()) return;
            forcePortrait();
            registerRotationObserver();
        }, 1500L);

        // The layout must be set before ButterKnife.bind, or the bound view fields cannot be
        // found.
        setContentView(R.layout.activity_painting);
        // An analytics failure, including a failed cast to App, is logged and the screen carries
        // on.
        try {
            App application = (App) getApplication();
            application.sendScreen("PaintingActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);

        // Glide's in-memory image cache is emptied when the screen opens.
        Glide.get(this).clearMemory();

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This must run first, because every later step reads paintingId.
        loadIntentExtras();
        // The painting view, the backup and the result intent all use the suffixed id, so the
        // view finds the backup and saved work of the version it shows.
        ensureIdSuffix();
        // The item is built from the base name of the suffixed id. Its category and link feed the
        // video button set up below.
        loadPaintingItem();
        setupPaintingView();

        // The palettes must be configured before listeners are attached to the pager's palette
        // views. The palettes tab chosen at the end of this block is replaced by the hues tab in
        // setupInitialState.
        setupPalettes();
        bindPaletteListeners();
        loadSavedColors();
        setupCollectionViews();
        selectTab(mTVcollectionPalettes);
        checkAdStatus();

        this.drawingSave = new DrawingSaveBackup(this.paintingId);
        setupInitialState();
    }

    /**
     * The "id" extra must be present, because ensureIdSuffix calls contains on it.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        this.paintingId = intent.getStringExtra("id");
        this.lineImagePathCache = intent.getStringExtra("Cache");
    }

    /**
     * Appends "_0" when the id has no underscore. For example, "123" becomes "123_0", while
     * "123_2" or any id with an underscore anywhere stays unchanged.
     */
    final void ensureIdSuffix() {
        if (!this.paintingId.contains("_")) {
            this.paintingId = this.paintingId + "_0";
        }
    }

    /**
     * Hands the view its id and a reference back to this activity. A line-art cache file is given
     * only when the intent named one. Painting changes are reported to a listener that holds this
     * activity.
     */
    private void setupPaintingView() {
        paintingView.setId(this.paintingId);
        paintingView.setActivity(this);

        if (lineImagePathCache != null) paintingView.setLineImageCachFile(new File(lineImagePathCache));

        paintingView.setOnPaintingChangeListener(new PaintingChangeListener(this));
    }

    /**
     * Opens the painting through the file manager using the item built from the base name. It then
     * derives the category name and the link. The button visibility set here is overridden later
     * by updateYoutubeLink in setupInitialState.
     */
    private void loadPaintingItem() {
        PaintingFileManager paintingFileManager = PaintingFileManager.getInstance();
        PaintingItem.Builder builder = new PaintingItem.Builder();
        PaintingItem paintingItem = builder.build(paintingFileManager.getBaseName(paintingId));
        paintingFileManager.openPainting(paintingItem.id);

        loadCategoryName(paintingItem);
        updateLinkFromItem(paintingItem);
    }

    /**
     * Starts the pager on the hues type with the empty colour table and selects cell (0,0). It
     * sets that cell's colour as the brush, so the brush and the highlighted cell agree from the
     * start. The name list must have at least one entry for the title.
     */
    private void setupPalettes() {
        paletteColors = PaletteColors.getInstance();

        // The two literals are equal, so the hues setup is the branch that runs.
        if ("sandbox".equalsIgnoreCase("sandbox")) {
            paletteNames = paletteColors.getHueNames();
            palettePager.setType(1);
            palettePager.setPaletteColors(paletteColors.getEmptyColors());
            palettePager.huesPaletteView.select(0, 0);
            paintingView.setCurrentColor(paletteColors.getEmptyColors()[0][0]);
        } else {
            paletteNames = paletteColors.getOriginalNames();
            palettePager.setType(0);
            palettePager.setPaletteColors(paletteColors.getOriginalColors());
            palettePager.palettePaletteView.select(0, 0);
            paintingView.setCurrentColor(paletteColors.getOriginalColors()[0][0]);
        }
        txtPalette.setText(paletteNames[0]);
    }

    /**
     * Picks from the palette and hues views set the brush and clear any highlighted save slot. A
     * custom pick instead records the colour in the recent slots and does not clear their
     * highlight.
     */
    private void bindPaletteListeners() {
        palettePager.palettePaletteView.setOnColorPickListener(new PaletteView.OnColorPickListener() {
            @Override
            public void onColorPicked(int color) {
                paintingView.setCurrentColor(color);
                clearSaveSelection();
            }
        });

        palettePager.huesPaletteView.setOnColorPickListener(new PaletteView.OnColorPickListener() {
            @Override
            public void onColorPicked(int color) {
                paintingView.setCurrentColor(color);
                clearSaveSelection();
            }
        });

        palettePager.customPaletteView.setOnColorPickListener(new PaletteView.OnColorPickListener() {
            @Override
            public void onColorPicked(int color) {
                // The picked colour is pushed into the recent slots, which also persists them,
                // before it becomes the brush.
                SaveColors saveColor = new SaveColors();
                saveColor.color = color;
                addSavedColor(saveColor);
                paintingView.setCurrentColor(color);
            }
        });

        // The remaining handlers each receive this activity so they can call back into it.
        palettePager.customPaletteView.setOnBlankClickListener(new BlankCellPickerListener(this));

        palettePager.recommendPaletteView.setOnColorPickListener(new RecommendColorPickListener(this));

        palettePager.recommendPaletteView.setOnBlankClickListener(new RecommendBlankClickListener(this));

        palettePager.addPageChangeListener(new PalettePageChangeListener(this));

        palettePager.setOnRecommendListener(new PaletteAdClickListener(this));
    }

    /**
     * Applies the hues palette again and titles it with the page the hues view currently shows,
     * falling back to page 0 when it reports a negative page. It then selects the hues tab, sets
     * the video link, tells the palette source which category's original palette to use, and runs
     * the tutorial logic.
     */
    private void setupInitialState() {
        if ("sandbox".equalsIgnoreCase("sandbox")) {
            palettePager.setType(1);
            palettePager.setPaletteColors(paletteColors.getEmptyColors());
            paletteNames = paletteColors.getHueNames();

            int page = palettePager.huesPaletteView.getPage();
            if (page < 0) {
                page = 0;
            }
            txtPalette.setText(paletteNames[page]);
            selectionPending = false;
            selectTab(mTVcollectionHues);
            mIBcolorRecommend.setVisibility(View.GONE);
            updateYoutubeLink();
            paletteColors.selectOriginal(categoryName);
            // With the tutorial flag unset, the help animation starts 500 ms after layout. With it
            // set, the flag is cleared and the tutorial overlay is shown instead. Touching the
            // overlay or pressing back then starts the same animation, so the overlay appears only
            // on one visit.
            if (!AppProperty.getInstance().isTutorial()) {
                palettePager.setTuto(1);
                palettePager.postDelayed(() -> {
                    HelpAnimation.getInstance()
                            .show(paintingView.getView(), R.drawable.item_paintview, 800);
                }, 500L);
            }

            if (AppProperty.getInstance().isTutorial()) {
                AppProperty.getInstance().setTutorial(false);
                mLLtutorial.setVisibility(View.VISIBLE);
            } else {
                mLLtutorial.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only runs for a non-null item with a positive category. It takes the first Realm row with
     * that id and copies its name into a plain String, reading it before the Realm instance is
     * closed. In other cases categoryName keeps its previous value.
     */
    private void loadCategoryName(PaintingItem paintingItem) {
        if (paintingItem != null && paintingItem.category > 0) {
            final Realm instance = Realm.getDefaultInstance();
            RealmResults<PaintingCategoryForRealm> paintingCategoryForRealmRealmResults = instance.where(
                    PaintingCategoryForRealm.class).equalTo("id", Integer.valueOf(paintingItem.category)).findAll();
            // Both branches close the Realm instance that was opened for this query.
            if (paintingCategoryForRealmRealmResults.size() > 0) {
                PaintingCategoryForRealm paintingCategoryForRealm =
                        (PaintingCategoryForRealm) paintingCategoryForRealmRealmResults.get(0);
                categoryName = null;
                if (paintingCategoryForRealm != null && paintingCategoryForRealm.realmGet$name() != null) {
                    categoryName = paintingCategoryForRealm.realmGet$name();
                }
                instance.close();
            } else {
                categoryName = null;
                instance.close();
            }
        }
    }

    /**
     * Shows the button, then compares the category name, case-insensitively, against string
     * resources, all but one of them trimmed. The first match sets videoUrl. One listed category
     * and any unmatched name hide the button instead, leaving videoUrl unchanged.
     */
    private void updateYoutubeLink() {
        mIByoutube.setVisibility(View.VISIBLE);

        if (App.getContext().getString(R.string.main_page_category_check_ddotty)
                                                                    .trim()
                                                                    .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/01";
        } else if (App.getContext().getString(R.string.main_page_category_check_sleep)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/02";
        } else if (App.getContext().getString(R.string.main_page_category_check_chochou)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/03";
        } else if (App.getContext().getString(R.string.main_page_category_check_coa)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/04";
        } else if (App.getContext().getString(R.string.main_page_category_check_chilgakbyul)
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/05";
        } else if (App.getContext().getString(R.string.main_page_category_check_suhyen)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/06";
        } else if (App.getContext().getString(R.string.main_page_category_check_sadnboxfriends)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            mIByoutube.setVisibility(View.GONE);
        } else if (App.getContext().getString(R.string.main_page_category_check_marif)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/07";
        } else if (App.getContext().getString(R.string.main_page_category_check_wwpw)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/08";
        } else if (App.getContext().getString(R.string.main_page_category_check_maybe)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/09";
        } else if (App.getContext().getString(R.string.main_page_category_check_ted)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/10";
        } else if (App.getContext().getString(R.string.main_page_category_check_kingkoon)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/11";
        } else if (App.getContext().getString(R.string.main_page_category_check_kimblue)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/12";
        } else if (App.getContext().getString(R.string.main_page_category_check_uno)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/13";
        } else if (App.getContext().getString(R.string.main_page_category_check_kimjaewon)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/14";
        } else if (App.getContext().getString(R.string.main_page_category_check_bluewiki)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/15";
        } else if (App.getContext().getString(R.string.main_page_category_check_chupop)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/16";
        } else if (App.getContext().getString(R.string.main_page_category_check_honggae)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/17";
        } else if (App.getContext().getString(R.string.main_page_category_check_plaire)
                .trim()
                .equalsIgnoreCase(categoryName)) {
            videoUrl = "https://video.example/channel/18";
        } else {
            mIByoutube.setVisibility(View.GONE);
        }

        // equalsIgnoreCase with a null argument is false, so a null category reaches the final
        // branch, and this line keeps the button hidden as well.
        if (categoryName == null) mIByoutube.setVisibility(View.GONE);
    }

    /**
     * Stores the item's link when there is one and ties the button's visibility to whether a link
     * is set. The three-second shake animation plays whether or not the button is visible.
     */
    private void updateLinkFromItem(PaintingItem paintingItem) {
        if (paintingItem != null) {
            this.link = paintingItem.link;
        }
        if (this.link != null) {
            mIByoutube.setVisibility(View.VISIBLE);
        } else {
            mIByoutube.setVisibility(View.GONE);
        }
        YoYo.with(Techniques.Shake).duration(3000L).playOn(mIByoutube);
    }

    /**
     * Dismissing the overlay starts the same delayed help sequence as onBackPressed.
     */
    @OnClick(R.id.ll_tutorial)
    void touchTutorial() {
        if (mLLtutorial != null) mLLtutorial.setVisibility(View.GONE);
        palettePager.setTuto(1);
        palettePager.postDelayed(() -> HelpAnimation.getInstance()
                .show(paintingView.getView(), R.drawable.item_paintview, 800), 500L);
    }

    /**
     * Does nothing for ad-free users. Otherwise it hides the pager's progress bar and decides
     * which palettes show an ad. It is called after App.checkCouponTime so that the ad-free check
     * runs after that update.
     */
    private void checkAdStatus() {
        App.checkCouponTime();
        if (!App.isAdFree && palettePager != null) {
            if ("sandbox".equalsIgnoreCase("sandbox")) {
                boolean isAdVisible = true;
                // 세 팔레트 모두 한 시간 안에 보상을 받았으면 광고를 숨김
                if (AppProperty.getInstance().getColorRecommendCheck() != -1
                        && AppProperty.getInstance().getColorThemeCheck() != -1
                        && AppProperty.getInstance().getColorCustomCheck() != -1
                        && System.currentTimeMillis() - AppProperty.getInstance()
                        .getColorRecommendCheck() <= 1000 * 60 * 60
                        && System.currentTimeMillis() - AppProperty.getInstance()
                        .getColorThemeCheck() <= 1000 * 60 * 60
                        && System.currentTimeMillis() - AppProperty.getInstance()
                        .getColorCustomCheck() <= 1000 * 60 * 60) {
                    isAdVisible = false;
                }

                if (palettePager != null) palettePager.setVisibleProgressbar(false);

                if (isAdVisible) {
                    updateTimedPaletteStates();
                } else {
                    // Passes index 4, not one of the three per-palette indices, when every palette
                    // is inside its reward hour.
                    palettePager.setAdVisible(4, false);
                }
            } else {
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    palettePager.setAdVisible(3, false);
                }
                if (AppProperty.getInstance().getColorRecommendCheck() != -1
                        && System.currentTimeMillis() - AppProperty.getInstance()
                        .getColorRecommendCheck() > 1000 * 60 * 60) {
                    if (palettePager != null) palettePager.setVisibleProgressbar(true);
                    adRequested = true;
                    AdsMediationManager ads = AdsMediationManager.getInstance();
                    ads.setActivity(this);
                    ads.setListener(new RecommendAdListener(this, ads));

                    ads.init();
                    if (System.currentTimeMillis() - AppProperty.getInstance()
                            .getColorRecommendCheck() > 1000 * 60 * 60) {
                        if (palettePager != null) {
                            palettePager.setAdVisible(3, true);
                        }
                    } else {
                        if (palettePager != null) {
                            palettePager.setAdVisible(3, false);
                        }
                    }
                } else {
                    palettePager.setAdVisible(3, false);
                }
            }
        }
    }

    /**
     * For pages 3, 2 and 0, an ad is shown when more than an hour has passed since that palette's
     * stored time. Exactly one hour still counts as rewarded. An unset time of -1 makes the
     * difference larger than an hour, so the ad shows.
     */
    private void updateTimedPaletteStates() {
        if (System.currentTimeMillis() - AppProperty.getInstance().getColorRecommendCheck() > 1000 * 60 * 60) {
            if (palettePager != null) {
                palettePager.setAdVisible(3, true);
            }
        } else {
            if (palettePager != null) {
                palettePager.setAdVisible(3, false);
            }
        }

        if (System.currentTimeMillis() - AppProperty.getInstance().getColorCustomCheck() > 1000 * 60 * 60) {
            if (palettePager != null) {
                palettePager.setAdVisible(2, true);
            }
        } else {
            if (palettePager != null) {
                palettePager.setAdVisible(2, false);
            }
        }

        if (System.currentTimeMillis() - AppProperty.getInstance().getColorThemeCheck() > 1000 * 60 * 60) {
            if (palettePager != null) {
                palettePager.setAdVisible(0, true);
            }
        } else {
            if (palettePager != null) {
                palettePager.setAdVisible(0, false);
            }
        }
    }

    /**
     * Each tab thumbnail shows row 0 of its colour table. A click switches the pager type (0
     * original, 1 hues, 2 custom, 3 recommend) and the name list, then retitles using that palette
     * view's own page, so each collection returns to the page it last showed.
     */
    private void setupCollectionViews() {
        original.setColors(paletteColors.getOriginalColors()[0]);
        hues.setColors(paletteColors.getEmptyColors()[0]);
        custom.setColors(paletteColors.getCustomColors()[0]);

        recommend.setColors(paletteColors.getFavoriteColors()[0]);

        mLLoriginal.setOnClickListener(v -> {
            // The category's original palette is chosen before its colours are read, so the pager
            // receives that category's table.
            paletteColors.selectOriginal(categoryName);
            palettePager.setType(0);
            palettePager.setPaletteColors(paletteColors.getOriginalColors());
            paletteNames = paletteColors.getOriginalNames();
            selectionPending = false;
            int page = palettePager.palettePaletteView.getPage();
            if (page < 0) {
                page = 0;
            }
            txtPalette.setText(paletteNames[page]);
            selectTab(mTVcollectionPalettes);
        });

        mLLhues.setOnClickListener(v -> {
            palettePager.setType(1);
            palettePager.setPaletteColors(paletteColors.getEmptyColors());
            paletteNames = paletteColors.getHueNames();
            selectionPending = false;
            int page = palettePager.huesPaletteView.getPage();
            if (page < 0) {
                page = 0;
            }
            txtPalette.setText(paletteNames[page]);
            selectTab(mTVcollectionHues);
            // Only the hues tab hides the recommend button. The other tabs leave its visibility as
            // it was.
            mIBcolorRecommend.setVisibility(View.GONE);
        });

        mLLcustom.setOnClickListener(v -> {
            palettePager.setType(2);
            palettePager.setPaletteColors(paletteColors.getCustomColors());
            paletteNames = paletteColors.getCustomNames();
            selectionPending = false;
            int page = palettePager.customPaletteView.getPage();
            if (page < 0) {
                page = 0;
            }
            txtPalette.setText(paletteNames[page]);
            selectTab(mTVcollectionCustom);
        });

        mLLrecommend.setOnClickListener(v -> showRecommendPalettes(false));

        if (mLLoriginal != null

                && mLLhues != null

                && mLLcustom != null

                && mLLrecommend != null) {
            // The tabs start at the current angle, which is 0 during onCreate unless the observer
            // has already run.
            mLLoriginal.setRotation(rotationAngle);
            mLLhues.setRotation(rotationAngle);
            mLLcustom.setRotation(rotationAngle);
            mLLrecommend.setRotation(rotationAngle);

        }
    }

    /**
     * With clearSelection set, the recommend pager goes back to its start and the thumbnail is
     * redrawn from row 0 of the favourites. A tab click passes false, which keeps the current
     * page.
     */
    void showRecommendPalettes(boolean clearSelection) {
        palettePager.setType(3);
        palettePager.setPaletteColors(paletteColors.getFavoriteColors());
        paletteNames = paletteColors.getMyNames();

        if (clearSelection) {
            palettePager.resetRecommendPage();
            if (recommend != null) {
                recommend.setColors(paletteColors.getFavoriteColors()[0]);
                recommend.invalidate();
            }
        }

        int page = palettePager.recommendPaletteView.getPage();
        if (page < 0) {
            page = 0;
        }
        txtPalette.setText(paletteNames[page]);
        selectionPending = false;
        selectTab(mTVcollectionRecommend);
    }

    /**
     * Exactly one of the four tab labels is left selected.
     */
    private void selectTab(View txtCollection) {
        mTVcollectionPalettes.setSelected(false);
        mTVcollectionHues.setSelected(false);
        mTVcollectionCustom.setSelected(false);
        mTVcollectionRecommend.setSelected(false);
        txtCollection.setSelected(true);
    }

    /**
     * With nothing stored, three default colours fill the slots. Otherwise the stored JSON is
     * parsed with Gson, and a parse error is only logged.
     */
    private void loadSavedColors() {
        String colors = AppProperty.getInstance().getSaveColors();
        if (colors == null) {
            int[] initColors = {Color.parseColor("#e54e72"), Color.parseColor("#ffdb27"), Color.parseColor(
                    "#33d3b4")};
            if ("sandbox".equalsIgnoreCase("sandbox")) {
                initColors[0] = Color.parseColor("#ffd437"); //노
                initColors[1] = Color.parseColor("#e53b30"); //빨
                initColors[2] = Color.parseColor("#2fcfe8"); //파
            }
            ArrayList<SaveColors> saveColorsArrayList = new ArrayList<>();
            for (int i = 0; i < initColors.length; i++) {
                SaveColors saveColor = new SaveColors();
                saveColor.color = initColors[i];
                saveColorsArrayList.add(saveColor);
            }
            saveColors = saveColorsArrayList;
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<SaveColors>>() {
            }.getType();
            try {
                saveColors = gson.fromJson(colors, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        updateSaveViews();
    }

    /**
     * Fills up to three slots in list order. A shorter list leaves the remaining slots showing
     * their earlier colour.
     */
    private void updateSaveViews() {
        if (saveColors.size() > 0) {
            mPaletteSaveView1.setColor(saveColors.get(0).color);
        }
        if (saveColors.size() > 1) {
            mPaletteSaveView2.setColor(saveColors.get(1).color);
        }
        if (saveColors.size() > 2) {
            mPaletteSaveView3.setColor(saveColors.get(2).color);
        }
    }

    /**
     * Moves a colour to the front without changing the list length. For example, [A,B,C] plus new
     * D gives [D,A,B]; picking B swaps it to give [B,A,C]; picking C gives [C,A,B]; picking A
     * changes nothing. With duplicate colours, the last matching index is the one that counts.
     */
    final void addSavedColor(SaveColors color) {
        if (this.saveColors != null) {
            int existIndex = -1;
            for (int i = 0; i < saveColors.size(); i++) {
                if (saveColors.get(i).color == color.color) existIndex = i;
            }
            if (existIndex == -1) {
                saveColors.add(0, color);
            } else {
                if (existIndex == 1) {
                    Collections.swap(saveColors, 0, 1);
                } else if (existIndex == 2) {
                    saveColors.add(0, color);
                }
            }

            if (existIndex == -1 || existIndex == 2) {
                int lastIndex = saveColors.size() - 1;
                // The guard keeps a single-entry list intact. For example, an empty list plus D
                // stays [D].
                if (lastIndex > 0) this.saveColors.remove(lastIndex);
            }
        }

        updateSaveViews();
        // The list is persisted after each pick, so the order survives leaving the screen.
        persistSavedColors();
    }

    /**
     * 저장 색들을 Persist Layer에 저장한다.
     */
    private void persistSavedColors() {
        // An empty or null list is never written, so the stored value keeps its previous contents.
        // A serialisation error is logged.
        if (this.saveColors != null && this.saveColors.size() > 0) {
            final Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<SaveColors>>() {
            }.getType();

            try {
                String jsonColors = gson.toJson(saveColors, type);
                if (jsonColors != null) {
                    AppProperty.getInstance().setSaveColors(jsonColors);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the highlight from all three save slots. It is called whenever the brush colour
     * comes from a palette or from the pen.
     */
    final void clearSaveSelection() {
        mPaletteSaveView1.setSelected(false);
        mPaletteSaveView2.setSelected(false);
        mPaletteSaveView3.setSelected(false);
    }

    /**
     * Only acts when the slot has a colour. The slot becomes the single highlighted choice, and
     * the pager's selection is cleared.
     */
    @OnClick(R.id.palette_save_1)
    void saveColor1() {
        if (saveColors != null && saveColors.size() > 0) {
            int color = saveColors.get(0).color;
            paintingView.setCurrentColor(color);
            clearSaveSelection();
            mPaletteSaveView1.setSelected(true);
            palettePager.clearSelection();
        }
    }

    /**
     * Same as the first slot, for list index 1.
     */
    @OnClick(R.id.palette_save_2)
    void saveColor2() {
        if (saveColors != null && saveColors.size() > 1) {
            int color = saveColors.get(1).color;
            paintingView.setCurrentColor(color);
            clearSaveSelection();
            mPaletteSaveView2.setSelected(true);
            palettePager.clearSelection();
        }
    }

    /**
     * Same as the first slot, for list index 2.
     */
    @OnClick(R.id.palette_save_3)
    void saveColor3() {
        if (saveColors != null && saveColors.size() > 2) {
            int color = saveColors.get(2).color;
            paintingView.setCurrentColor(color);
            clearSaveSelection();
            mPaletteSaveView3.setSelected(true);
            palettePager.clearSelection();
        }
    }

    /**
     * Watches the system auto-rotate setting through a Handler on the main thread. Only a switch
     * to off does anything: the views return to upright without animation, and the sensor listener
     * is re-enabled, though it ignores readings until auto-rotate is back on.
     */
    final void registerRotationObserver() {
        contentResolver = getContentResolver();
        final Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        rotationObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                boolean autoRotation = Settings.System.getInt(contentResolver,
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

                if (autoRotation == false) {
                    orientationState = SensorStateChangeActions.ORIENTATION_FIRST_PORTRAIT;
                    rotationAngle = 0;
                    applyRotationToViews();

                    if (orientationListener != null && orientationListener.canDetectOrientation())
                        orientationListener.enable();
                }
            }
        };
        contentResolver.registerContentObserver(uri, false, rotationObserver);
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /**
     * Locks the activity to portrait, so turning the device moves individual views rather than
     * rebuilding the layout. The first call creates the sensor listener, and later calls only
     * re-enable it.
     */
    public void forcePortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orientationState = SensorStateChangeActions.ORIENTATION_FIRST_PORTRAIT;
        orientationMismatch = Display.isOrientationMismatch(this);
        if (orientationListener == null) {
            setupOrientationListener(true);
        } else {
            orientationListener.enable();
        }
    }


    /**
     * Readings are in degrees and are ignored while auto-rotate is off. Readings between the
     * bands, such as 45 on a phone, leave the pose unchanged. ORIENTATION_UNKNOWN (-1), reported
     * when the device lies flat, passes the "<= 30/35/45" tests and so counts as upright.
     */
    private void setupOrientationListener(boolean updateRotation) {
        orientationListener = new OrientationEventListener(PaintingActivity.this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (null == PaintingActivity.this || Settings.System
                        .getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1)
                    return;

                if (!isAnimating) {
                    if (Display.isTabletMode(PaintingActivity.this)) {
                        if (orientationMismatch) {
                            // Tablet with mismatch: left for 55 to 135, right for 225 to 305,
                            // upright for 325 and above or 35 and below.
                            if ((orientation >= 90 - 35 && orientation <= 90 + 45)) {
                                if (orientationState != SensorStateChangeActions.ORIENTATION_LEFT_ROTATED) {
                                    rotateToLeft();
                                }
                            } else if (orientation >= 270 - 45 && orientation <= 270 + 35) {
                                if (orientationState != SensorStateChangeActions.ORIENTATION_RIGHT_ROTATED) {
                                    rotateToRight();
                                }
                            } else if (orientation >= 360 - 35 || orientation <= 35) {
                                if (orientationState != SensorStateChangeActions.ORIENTATION_FIRST_PORTRAIT) {
                                    rotateToPortrait();
                                }
                            }
                        } else {
                            // Tablet without mismatch: left for 45 to 125, right for 225 to 315,
                            // upright for 315 and above or 45 and below.
                            if ((orientation >= 90 - 45 && orientation <= 90 + 35)) {
                                if (orientationState != SensorStateChangeActions.ORIENTATION_LEFT_ROTATED) {
                                    rotateToLeft();
                                }
                            } else if (orientation >= 270 - 45 && orientation <= 270 + 45) {
                                if (orientationState != SensorStateChangeActions.ORIENTATION_RIGHT_ROTATED) {
                                    rotateToRight();
                                }
                            } else if (orientation >= 360 - 45 || orientation <= 45) {
                                if (orientationState != SensorStateChangeActions.ORIENTATION_FIRST_PORTRAIT) {
                                    rotateToPortrait();
                                }
                            }
                        }
                    } else { //폰일때
                        // Phone: a band of plus or minus 30 degrees around 90 (left), 270 (right)
                        // and 0 (upright).
                        if ((orientation >= 90 - 30 && orientation <= 90 + 30)) {
                            if (orientationState != SensorStateChangeActions.ORIENTATION_LEFT_ROTATED) {
                                rotateToLeft();
                            }
                        } else if (orientation >= 270 - 30 && orientation <= 270 + 30) {
                            if (orientationState != SensorStateChangeActions.ORIENTATION_RIGHT_ROTATED) {
                                rotateToRight();
                            }
                        } else if (orientation >= 360 - 30 || orientation <= 30) {
                            if (orientationState != SensorStateChangeActions.ORIENTATION_FIRST_PORTRAIT) {
                                rotateToPortrait();
                            }
                        }
                    }
                }
            }

        };
        // Enables the listener only when auto-rotate is on and the sensor can report orientation.
        if (updateRotation) {
            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1 && orientationListener.canDetectOrientation()) {
                orientationListener.enable();
            }
        }


    }

    /**
     * Sets rotationAngle without animation on the popups that are shown, and on the palette tabs
     * when they are shown. It is used when auto-rotate is switched off.
     */
    final void applyRotationToViews() {
        if (popupPreviewView != null && popupPreviewView.isShown()) {
            popupPreviewView.setRotation(rotationAngle);
        }
        if (popupExitView != null && popupExitView.isShown()) {
            popupExitView.setRotation(rotationAngle);
        }
        if (mLLoriginal != null && mLLhues != null && mLLcustom != null && mLLoriginal.isShown()) {
            mLLoriginal.setRotation(rotationAngle);
            mLLhues.setRotation(rotationAngle);
            mLLcustom.setRotation(rotationAngle);
            mLLrecommend.setRotation(rotationAngle);
        }
    }

    /**
     * Animates the five toolbar buttons around their centres from the current angle to 0 over 500
     * ms. fillAfter keeps them at the end angle once the animation ends. Open popups keep the
     * angle they were given when shown.
     */
    final void rotateToPortrait() {
        if (orientationState != SensorStateChangeActions.ORIENTATION_FIRST_PORTRAIT) {
            RotateAnimation rotate = new RotateAnimation(rotationAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setFillAfter(true);
            rotate.setDuration(500);

            mIBhome.startAnimation(rotate);
            mIBundo.startAnimation(rotate);
            mIBcomplete.startAnimation(rotate);
            mIByoutube.startAnimation(rotate);
            mIBpreview.startAnimation(rotate);

            paintingView.setRotateView(0f);
            isAnimating = false;
            rotationAngle = 0f;
            orientationState = SensorStateChangeActions.ORIENTATION_FIRST_PORTRAIT;
        }
    }

    /**
     * Targets -90 degrees. Coming from the left pose, the buttons swing from 90 to -90, a
     * 180-degree turn.
     */
    final void rotateToRight() {
        if (orientationState != SensorStateChangeActions.ORIENTATION_RIGHT_ROTATED) {
            RotateAnimation rotate = new RotateAnimation(rotationAngle, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setFillAfter(true);
            rotate.setDuration(500);
            mIBhome.startAnimation(rotate);
            mIBundo.startAnimation(rotate);
            mIBcomplete.startAnimation(rotate);
            mIByoutube.startAnimation(rotate);
            mIBpreview.startAnimation(rotate);

            paintingView.setRotateView(-90f);
            isAnimating = false;
            rotationAngle = -90f;

            orientationState = SensorStateChangeActions.ORIENTATION_RIGHT_ROTATED;
        }
    }

    /**
     * Targets 90 degrees. rotationAngle is updated only after the animation is built, so it starts
     * from the previous angle.
     */
    final void rotateToLeft() {
        if (orientationState != SensorStateChangeActions.ORIENTATION_LEFT_ROTATED) {
            RotateAnimation rotate = new RotateAnimation(rotationAngle, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setFillAfter(true);
            rotate.setDuration(500);


            mIBhome.startAnimation(rotate);
            mIBundo.startAnimation(rotate);
            mIBcomplete.startAnimation(rotate);
            mIBpreview.startAnimation(rotate);
            mIByoutube.startAnimation(rotate);

            paintingView.setRotateView(90f);
            isAnimating = false;
            rotationAngle = 90f;

            orientationState = SensorStateChangeActions.ORIENTATION_LEFT_ROTATED;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    /**
     * The pen listener is installed again on each resume, because onDestroy clears it from the
     * shared manager. The ad-free check runs after App.checkCouponTime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        initMozibiListener();
        App.checkCouponTime();
        if (!App.isAdFree) AdsMediationManager.getInstance().pauseAd();
    }

    /**
     * Tears down what onCreate and onResume set up. It dismisses the dialog, refreshes the
     * painting view and releases the palette drawing caches, then unregisters the settings
     * observer and disables the sensor listener so no callback reaches this activity. Finally it
     * removes this activity and its listeners from the pen and ad singletons.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (paintingView != null) {
            paintingView.refresh();
        }

        if (this.palettePager != null) {
            this.palettePager.destroyDrawingCaches();
        }

        if (contentResolver != null && rotationObserver != null) {
            contentResolver.unregisterContentObserver(rotationObserver);
            getContentResolver().unregisterContentObserver(rotationObserver);
            rotationObserver = null;
            contentResolver = null;
        }
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }

        // This uses the same API-level check as initMozibiListener.
        if (Build.VERSION.SDK_INT >= 18) {
            MozibiManager.getInstance().setListener(null);
        }
        if (!App.isAdFree) {
            AdsMediationManager.getInstance().setActivity(null);
            AdsMediationManager.getInstance().setListener(null);
        }

        super.onDestroy();
    }

    /**
     * Shows the exit popup when exit is disallowed or the backup reports changes. Otherwise it
     * returns to the caller at once.
     */
    @OnClick(R.id.btn_home)
    void goHome() {
        App application = (App) getApplication();
        application.sendEvent("그리기", "홈", null, null);
        if (!this.canExit) {
            showExitAnimation(true);
        } else {
            if (drawingSave != null && drawingSave.hasChanges()) {
                showExitAnimation(true);
            } else {
                finishWithResult();
            }
        }
    }

    /**
     * Opens the category's video link with ACTION_VIEW and logs the category. It does nothing
     * while videoUrl is null.
     */
    @OnClick(R.id.btn_youtube)
    void btnYoutube() {
        if ("sandbox".equalsIgnoreCase("sandbox")) {
            if (videoUrl != null) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                startActivity(webIntent);

                if (categoryName != null) {
                    App application = (App) getApplication();
                    application.sendEvent("Youtube", categoryName, null, null);
                }
            }
        } else {
            if (this.link != null) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.link));
                startActivity(intent);
                if (this.link != null) {
                    App application = (App) getApplication();
                    application.sendEvent("link", this.link, null, null);
                }
            }
        }
    }

    @OnClick(R.id.btn_complete)
    void btnCompleteClick(final View view) {
        final App application = (App) getApplication();
        application.sendEvent("그리기", "완료", null, null);

        // The spinner shows on the UI thread, then a worker saves the painting, writes the square
        // picture and the line art, and opens the filter screen; onDestroy dismisses the spinner.
        runOnUiThread(new CompleteWaitingTask(this));
        new Thread(new CompleteTask(this)).start();
    }

    /**
     * Builds a popup that layers the painted bitmap under the line bitmap, turned to the current
     * angle. After the popup's animation time it closes the palette panel and returns the painting
     * view to its default mode. The save button's handler receives canExitAfterConfirm and the
     * animator.
     */
    void showExitAnimation(boolean canExitAfterConfirm) {
        shouldRewardCoin = true;
        final ScalingActivityAnimator animation =
                new ScalingActivityAnimator(this, this, R.id.root, R.layout.popview_exit, false);
        animation.setPopupSize(Display.getScreenWidth());

        popupExitView = animation.showPopup(); //팝업애니메이션

        ImageView ivPaintfiew = (ImageView) popupExitView.findViewById(R.id.painting_image);
        ImageView ivLineview = (ImageView) popupExitView.findViewById(R.id.line_image);
        final CircularProgressButton save = (CircularProgressButton) popupExitView.findViewById(
                R.id.btn_save);

        Bitmap paintingImage = paintingView.getPaintingImage();
        ivPaintfiew.setImageBitmap(paintingImage);

        Bitmap paintingLineImage = paintingView.getLineImage();
        ivLineview.setImageBitmap(paintingLineImage);

        if (popupExitView != null) {
            popupExitView.setRotation(rotationAngle);
        }

        Handler handler = new Handler();
        long waitTime = animation.getDuration();
        handler.postDelayed(() -> {
            mLLpaletteSelectView.setVisibility(View.GONE);
            mIBcolor.setSelected(false);
            mIBcolorRecommend.setVisibility(View.GONE);
            mIByoutube.setVisibility(View.GONE);
            paintingView.setDefaultMode();
        }, waitTime);

        // The save state starts fresh each time the popup opens.
        isSaving = false;
        saveProgress = 0;

        save.setOnClickListener(new SaveClickListener(this, save, canExitAfterConfirm, animation));
    }

    /**
     * The save runs on a new worker thread. The task receives the button and the animator so it
     * can report progress and close the popup.
     */
    final void saveDrawingInBackground(final CircularProgressButton save, final boolean canExitAfterConfirm,
                                       final ScalingActivityAnimator animation) {
        new Thread(new SaveTask(this, save, animation, canExitAfterConfirm)).start();
    }

    @OnClick(R.id.btn_undo)
    void doUndo() {
        App application = (App) getApplication();
        application.sendEvent("그리기", "undo", null, null);

        if (paintingView != null) {
            paintingView.undo();
        }
    }

    /**
     * Bound to the view id btn_rendo.
     */
    @OnClick(R.id.btn_rendo)
    void doRedo() {
        App application = (App) getApplication();
        application.sendEvent("그리기", "rendo", null, null);
        if (paintingView != null) {
            paintingView.redo();
        }
    }

    /**
     * Opens a popup with a tab strip and a pager of colour pages. The OK button's handler receives
     * the animator so it can close the popup.
     */
    @OnClick(R.id.btn_color_recommend)
    void doColorRecommend() {
        App application = (App) getApplication();
        application.sendEvent("그리기", "추천칼라", null, null);

        final ScalingActivityAnimator animation =
                new ScalingActivityAnimator(this, this, R.id.root, R.layout.layout_color_recommend);
        animation.setPopupSize(Display.getScreenHeight());

        View view = animation.showPopup();
        SlidingTabLayout tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);

        tabs.setSelectedIndicatorColors(
                App.getContext().getResources().getColor(R.color.favorite_tab_indicator));

        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        colorTabsAdapter = new ColorTabsPagerAdapter(this);
        pager.setAdapter(colorTabsAdapter);

        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ll_ok);
        ok.setOnClickListener(new RecommendOkListener(this, animation));

        tabs.setViewPager(pager);

        // The pager moves to page 1 and then back to 0, so it ends on the first tab after a page
        // change that the tab strip, already attached, has seen.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
    }

    /**
     * A view-only popup showing the same two layered bitmaps as the exit popup, turned to the
     * current angle.
     */
    @OnClick(R.id.btn_preview)
    void doPreview() {
        App application = (App) getApplication();
        application.sendEvent("그리기", "프리뷰", null, null);

        final ScalingActivityAnimator animation =
                new ScalingActivityAnimator(this, this, R.id.root, R.layout.popview_preview);
        animation.setPopupSize(Display.getScreenWidth());
        popupPreviewView = animation.showPopup(); //팝업애니메이션
        ImageView ivPaintfiew = (ImageView) popupPreviewView.findViewById(R.id.painting_image);
        ImageView ivLineview = (ImageView) popupPreviewView.findViewById(R.id.line_image);

        Bitmap paintingBitmap = paintingView.getPaintingImage();
        ivPaintfiew.setImageBitmap(paintingBitmap);
        Bitmap paintingLineImage = paintingView.getLineImage();
        ivLineview.setImageBitmap(paintingLineImage);
        if (popupPreviewView != null) {
            popupPreviewView.setRotation(rotationAngle);
        }
    }

    /**
     * Toggles the palette panel. The colour button's selected state follows the panel's
     * visibility, and closing the panel also hides the recommend button.
     */
    @OnClick(R.id.btn_color)
    void showPaletteSelectView() {
        if (mLLpaletteSelectView.isShown()) {
            mLLpaletteSelectView.setVisibility(View.GONE);
            mIBcolor.setSelected(false);
            mIBcolorRecommend.setVisibility(View.GONE);
        } else {
            mLLpaletteSelectView.setVisibility(View.VISIBLE);
            mIBcolor.setSelected(true);
            if (mTVcollectionRecommend.isSelected() && "colorfil".equalsIgnoreCase("sandbox")) {
                mIBcolorRecommend.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends a count event labelled with the category and the given item name.
     */
    final void trackPaintingEvent(String paintingItem) {
        App application = (App) getApplication();
        application.sendEvent("그림카운트", categoryName, paintingItem, null);

        if ("release".equalsIgnoreCase("release") && clickCount == 5) {
            clickCount = 0;
        }
    }

    /**
     * When the tutorial overlay is up, the first back press only dismisses it and starts the help
     * animation. Otherwise back behaves like the home button.
     */
    @Override
    public void onBackPressed() {
        if (mLLtutorial != null && mLLtutorial.isShown()) {
            mLLtutorial.setVisibility(View.GONE);
            palettePager.setTuto(1);
            palettePager.postDelayed(() -> HelpAnimation.getInstance()
                    .show(paintingView.getView(), R.drawable.item_paintview, 800), 500L);
            return;
        }
        goHome();
    }

    /**
     * Always returns RESULT_OK with the suffixed id. The coin change is added only when one was
     * reported, and the full-ad counter increases only if the exit popup was shown on this screen.
     */
    final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("id", paintingId);
        if (coinChange >= 0) data.putExtra("adCoinChange", coinChange);
        setResult(Activity.RESULT_OK, data);
        if (shouldRewardCoin) {
            AppProperty.getInstance().setFullAd(AppProperty.getInstance().getFullAd() + 1);
        }
        finish();
    }

    /**
     * Only on API 18 and above. The listener is replaced on every call, and the manager is started
     * only if it is not running yet.
     */
    private void initMozibiListener() {
        if (Build.VERSION.SDK_INT >= 18) {
            MozibiManager.getInstance().setListener(new PenListener(this));
            if (!MozibiManager.getInstance().isStarted()) {
                MozibiManager.getInstance().start(this);
            }
        }
    }

    /**
     * A colour from the pen becomes the brush colour, as a palette pick does.
     */
    final void applyPenColor(final int color) {
        // runOnUiThread keeps the view and slot changes on the main thread. It runs immediately
        // when the caller is already on that thread.
        runOnUiThread(() -> {
            paintingView.setCurrentColor(color);
            clearSaveSelection();
        });
    }

    /**
     * Background Color 영역 채우기 (같은색)
     */
    private void fillBackgroundColor(final int backgroundColor) {
        // White and transparent are replaced with light grey, so Color.WHITE (0xFFFFFFFF) becomes
        // 0xFFE6E6E6. Any other colour is used as given.
        int convertedColor;
        if (backgroundColor == Color.WHITE || backgroundColor == Color.TRANSPARENT) {
            convertedColor = Color.rgb(230, 230, 230);
        } else {
            convertedColor = backgroundColor;
        }

        // The chosen colour is copied into a final local so the worker thread can capture it.
        final int converted = convertedColor;
        new Thread(new Runnable() {
            @Override
            public void run() {
                paintingView.fillBackgroundColor(converted);
            }
        }).start();
    }
}
