/*
 * A layout that stacks a coloured-in bitmap under a line-art template and lets the user fill
 * regions by tapping. When the window first gains focus, Glide loads the template file; then a
 * backup bitmap, a saved paint bitmap or a blank bitmap becomes the mutable paint layer. A tap is
 * rotated back into image space and looked up as a PaintArea through the PaintingManager
 * singleton. fillArea then rewrites that area's pixels and records an undo/redo step in a list
 * capped at 100. setId, setLineImageCachFile and setActivity must be called before loading and
 * tapping can work, and a listener is told about paint starts, changes and load failures.
 */
package net.lorralia.colorfil.view.painting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.activity.painting.PaintingActivity;
import net.lorralia.colorfil.model.painting.PaintArea;
import net.lorralia.colorfil.model.painting.PaintAreaHistory;
import net.lorralia.colorfil.util.TouchManager.TouchManagerAttacher;
import net.lorralia.colorfil.util.WhiteToast;
import net.lorralia.colorfil.util.painting.PaintingManager;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

/**
 * 템플릿 및 채색 정보를 화면주사해는 클래스
 */

public class PaintingView extends RelativeLayout {

    Context context;
    String paintingId;
    Bitmap lineBitmap;
    Bitmap paintingBitmap;

    ImageView paintingImageView;
    ImageView lineImageView;
    private ImageView touchView;

    PaintingManager paintingManager;
    TouchManagerAttacher touchManager;
    /**
     * Ratio between mask coordinates and paint-bitmap pixels. After a non-null load,
     * lineImageWidth and bitmapSize come from the same bitmap width, so it computes to 1.
     */
    float scale;
    int lineImageWidth;
    /**
     * Opaque white doubles as "no colour picked": taps are refused while it is current, and it is
     * the colour a tap on an already-matching area resets to.
     */
    int currentColor = 0xffffffff;
    private ArrayList<PaintAreaHistory> historyList;
    /**
     * -1, or a value equal to the list size, means every entry is applied. Otherwise it is the
     * index of the oldest undone entry, and that entry and all after it can be redone.
     */
    private int historyIndex = -1;

    OnPaintingChangeListener changeListener;
    PaintingActivity activity;

    private File lineImageCacheFile;

    int viewWidth;
    int viewHeight;
    int bitmapSize;
    private RelativeLayout rootLayout;

    public PaintingView(Context context) {
        super(context);
        initView(context);
    }

    public PaintingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaintingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PaintingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setActivity(PaintingActivity activity) {
        this.activity = activity;
    }

    private void initView(Context context) {
        this.context = context;
        /**
         * 채색 정보 화면출력하는 부분
         */
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Attaching to this layout (true) makes the inflated root this view, so the findViewById
        // calls below search its children.
        View view = inflater.inflate(R.layout.view_painting, this, true);

        paintingImageView = view.findViewById(R.id.painting_image);
        lineImageView = view.findViewById(R.id.line_image);
        touchView = view.findViewById(R.id.touchmng);
        rootLayout = view.findViewById(R.id.rl_root);

        /**
         * 채색정보 history, 화면출력 및 터치셋팅
         */
        historyList = new ArrayList<>();
        paintingManager = PaintingManager.getInstance();

        touchManager = new TouchManagerAttacher(touchView);
        // Both image layers are attached to one touch manager so pan, zoom and rotation move them
        // together over the touch view.
        touchManager.attachView(paintingImageView);
        touchManager.attachView(lineImageView);
        touchManager.init();
        touchManager.setOnClickListener(new TouchManagerAttacher.OnClickListener() {
            @Override
            public void onClick(int x, int y) {
                if (currentColor == 0xffffffff) {
                    new WhiteToast("Please pick a color", 0);
                    return;
                }

                // Fired before the activity, area and bounds checks, so a listener can get
                // onPaintStart with no following onPaintChanged.
                if (changeListener != null)
                    changeListener.onPaintStart();

                try {
                    if (activity == null) {
                        return;
                    }

                    Matrix mat = new Matrix();
                    // Rotating by the negative of the activity's angle undoes the on-screen
                    // rotation. At -90 degrees the point (10, 20) maps to (20, -10).
                    mat.postRotate(-activity.getRotationAngle());
                    float[] p = {x, y};
                    mat.mapPoints(p);
                    int resultX = (int) p[0];
                    int resultY = (int) p[1];

                    // Area lookup works in mask coordinates, so the image point is multiplied by
                    // scale.
                    PaintArea area = paintingManager.findPaintArea((int) (resultX * scale), (int) (resultY * scale));
                    if (area == null) {
                        return;
                    }

                    if (paintingBitmap == null) {
                        return;
                    }
                    int width = paintingBitmap.getWidth();
                    if (resultY > paintingBitmap.getHeight() || resultX > width) {
                        return;
                    }
                    // The colour under the tap is kept as the history's before colour, so undo
                    // restores exactly what was there.
                    int beforeColor = paintingBitmap.getPixel(resultX, resultY);
                    // Tapping an area already in the current colour toggles it back to white, e.g.
                    // red on red paints white.
                    int paintColor = beforeColor == currentColor ? 0xffffffff : currentColor;
                    fillArea(area, paintColor, false, beforeColor);
                } catch (OutOfMemoryError e) {
                    // Clearing Glide's memory cache frees cached bitmaps after the allocation of
                    // the pixel buffer fails.
                    Glide.get(context).clearMemory();
                    e.printStackTrace();
                    if (Fabric.isInitialized()) {
                        Crashlytics.logException(e);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (Fabric.isInitialized()) {
                        Crashlytics.logException(e);
                    }
                }
            }
        });
    }

    public void refresh() {

    }

    /**
     * Overloads the int-based View.setId. The string keys the backup and paint files, so it must
     * be set before the window gains focus.
     */
    public void setId(String paintingId) {
        this.paintingId = paintingId;
    }

    /**
     * A null image is ignored and the previous template and width stay in place.
     */
    public void setLineImage(Bitmap image) {
        if (image != null) {
            this.lineBitmap = image;
            this.lineImageWidth = image.getWidth();
        }
    }

    /**
     * 템플릿 이미지 파일 셋팅
     * @param file 이미지 파일
     */
    public void setLineImageCachFile(File file) {
        // Must be set before focus: without it, loading reports onLoadFailed instead of starting
        // Glide.
        this.lineImageCacheFile = file;
    }

    public Bitmap getLineImage() {
        return this.lineBitmap;
    }

    public Bitmap getPaintingImage() {
        return this.paintingBitmap;
    }

    /**
     * 채색정보 화면출력 부분
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Loading runs only while no paint bitmap exists. Later focus changes skip it, and a
        // failed load leaves the field null so the next focus gain retries.
        if (hasWindowFocus && paintingBitmap == null) {
            /**
             * 템플릿 이미지 로드시 에러처리
             */
            if (lineImageCacheFile != null) {
                final PaintingFileManager paintingFileManager = PaintingFileManager.getInstance();
                Glide.with(context)
                        .load(lineImageCacheFile)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                setLineImage(resource);
                                // The paint layer is created square, bitmapSize by bitmapSize,
                                // from the template's width.
                                bitmapSize = lineBitmap.getWidth();

                                try {
                                    // With a stale backup: the backup is used if it loads, else
                                    // the saved paint file when a similar name exists, else a
                                    // blank bitmap. Otherwise the paint file is used if present,
                                    // else a blank bitmap.
                                    if (paintingFileManager.isBackupStale(paintingId)) {
                                        Bitmap backupBitmap = paintingFileManager.loadBackupBitmap(paintingId);
                                        if (backupBitmap == null) {
                                            if (paintingFileManager.hasSimilarName(paintingId)) {
                                                Bitmap bitmap = paintingFileManager.loadPaintBitmap(paintingId);
                                                if (bitmap == null) {
                                                    if (changeListener != null)
                                                        changeListener.onLoadFailed();

                                                    return;
                                                }
                                                // copy with mutable=true matters because setPixels
                                                // in fillArea needs a mutable bitmap.
                                                paintingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                            } else {
                                                // A new ARGB_8888 bitmap starts with every pixel
                                                // fully transparent.
                                                paintingBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
                                            }
                                        } else {
                                            paintingBitmap = backupBitmap.copy(Bitmap.Config.ARGB_8888, true);
                                        }
                                    } else {

                                        if (paintingFileManager.hasPaintFile(paintingId)) {
                                            Bitmap bitmap = paintingFileManager.loadPaintBitmap(paintingId);
                                            if (bitmap == null) {
                                                if (changeListener != null)
                                                    changeListener.onLoadFailed();

                                                return;
                                            }
                                            paintingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                        } else {
                                            paintingBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
                                        }
                                    }
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                    if (Fabric.isInitialized()) {
                                        Crashlytics.logException(e);
                                    }

                                    // After the failure callback, execution still falls through to
                                    // the view setup below, possibly with a null paint bitmap.
                                    if (changeListener != null)
                                        changeListener.onLoadFailed();
                                }

                                lineImageView.setImageBitmap(lineBitmap);
                                paintingImageView.setImageBitmap(paintingBitmap);

                                scale = (float) lineImageWidth / (bitmapSize);

                                // Template width over view width, e.g. a 2048-pixel template in a
                                // 1024-pixel view gives 2.0. moveTo then resets to that scale at
                                // the origin, the same state setDefaultMode restores.
                                float imageScale = (float) lineImageWidth / getWidth();
                                touchManager.setScale(imageScale);
                                touchManager.moveTo(touchManager.getScale(), 0, 0);
                                // Measured size is captured only after a successful resource load.
                                viewWidth = getMeasuredWidth();
                                viewHeight = getMeasuredHeight();
                            }
                        });
            } else {
                if (changeListener != null)
                    changeListener.onLoadFailed();
            }
        }
    }

    public void setRotateView(float rotateVal) {
        // Rotation is forwarded only once inflation has found all three views.
        if (this.lineImageView != null && this.paintingImageView != null && this.touchView != null)
            touchManager.setRotation(rotateVal);
    }

    public void setCurrentColor(int color) {
        currentColor = color;
    }

    public void undo() {
        if (historyList == null || historyList.size() <= 0) {
            return;
        }

        int index;
        // Trace with three entries: from -1 undo entry 2 (index 2), then 1, then 0. At index 0
        // further undos return.
        if (historyIndex < 0) {
            index = historyList.size() - 1;
            if (index < 0) {
                return;
            }
        } else {
            if (historyIndex > 0) {
                index = historyIndex - 1;
            } else {
                return;
            }
        }

        if (index >= historyList.size()) {
            return;
        }

        PaintAreaHistory history = historyList.get(index);
        if (history != null && history.paintArea != null) {
            try {
                // dontAdd is true so undoing never records a new step, which makes the -1 before
                // colour irrelevant.
                fillArea(history.paintArea, history.beforeColor, true, -1);
                historyIndex = index;
            } catch (OutOfMemoryError e) {
                Glide.get(context).clearMemory();
                e.printStackTrace();
                if (Fabric.isInitialized()) {
                    Crashlytics.logException(e);
                }
            }
        }

    }

    public void redo() {
        if (historyList == null || historyList.size() <= 0) {
            return;
        }

        if (historyIndex <= -1 || historyIndex >= historyList.size()) {
            return;
        }

        // Continuing the trace: at index 0, redo reapplies entry 0's colour and moves the index to
        // 1. Reaching the list size ends redo.
        int index = historyIndex;
        if (index >= historyList.size()) {
            return;
        }
        PaintAreaHistory history = historyList.get(index);
        if (history != null && history.paintArea != null) {
            try {
                fillArea(history.paintArea, history.color, true, -1);
                historyIndex = index + 1;
            } catch (OutOfMemoryError e) {
                Glide.get(context).clearMemory();
                e.printStackTrace();
                if (Fabric.isInitialized()) {
                    Crashlytics.logException(e);
                }
            }
        }

    }

    /**
     * A new action discards the redo tail (entries from historyIndex on) and keeps at most 100
     * entries by dropping the oldest.
     */
    private void addHistory(PaintArea area, int color, int beforeColor) {
        if (historyList == null) {
            return;
        }

        PaintAreaHistory history = new PaintAreaHistory();
        history.paintArea = area;
        history.color = color;
        history.beforeColor = beforeColor;

        int listSize = historyList.size();
        if (listSize >= 100) {
            if (historyIndex > -1) {
                // Example: 100 entries with index 98 drops entries 99 and 98, leaving 98, so the
                // new step is appended without trimming.
                for (int i = historyList.size() - 1; i >= historyIndex; i--) {
                    historyList.remove(i);
                }
                if (historyList.size() < 100) {
                    historyList.add(history);
                    historyIndex = -1;
                    return;
                }
                // Only reached when the index was at the end or 100, so nothing was cut; the
                // oldest entry gives way.
                historyList.remove(0);
                historyList.add(history);
                historyIndex = -1;
                return;
            }

            if (listSize > -1) {
                historyList.remove(0);
                historyList.add(history);
                historyIndex = -1;
            }
            return;
        }

        if (historyIndex > -1) {
            int index = historyIndex;
            for (int i = historyList.size() - 1; i >= index; i--) {
                historyList.remove(i);
            }
            historyList.add(history);
            historyIndex = -1;
            return;
        }

        historyList.add(history);
        historyIndex = -1;
    }

    final void fillArea(PaintArea area, int color, boolean dontAdd, int beforeColor) {
        if (paintingImageView == null) {
            return;
        }
        // Area bounds are in mask space, and dividing by scale gives the bitmap rectangle that is
        // read and written back.
        int w = (int) (area.width / scale);
        int h = (int) (area.height / scale);
        int x = (int) (area.posX / scale);
        int y = (int) (area.posY / scale);

        int[] pixels = new int[w * h];
        paintingBitmap.getPixels(pixels, 0, w, x, y, w, h);
        // 채색 비트맵 픽셀을 영역 마스크 좌표로 변환해서 칠함
        for (int i = 0; i < pixels.length; i++) {
            // Each buffer index maps back to a cell of the row-major boolean mask. With w = 4 and
            // scale 1, i = 6 is column 2, row 1, i.e. mask cell 2 + area.width.
            int paintBitmapX = (int) (i % w * scale);
            int paintBitmapY = (int) (i / w * scale);
            int paintBitmapIndex = paintBitmapX + paintBitmapY * area.width;
            // Stops once the mapped cell runs past the mask, leaving the remaining pixels
            // unchanged.
            if (paintBitmapIndex >= area.paints.length) {
                break;
            }
            // Only cells marked in the mask take the colour; the rest of the bounding rectangle
            // keeps its pixels.
            if (area.paints[paintBitmapIndex]) {
                pixels[i] = color;
            }
        }

        paintingBitmap.setPixels(pixels, 0, w, x, y, w, h);

        // User fills and background fills are recorded; undo and redo pass dontAdd so replaying
        // never alters the history.
        if (!dontAdd) {
            addHistory(area, color, beforeColor);
        }

        if (changeListener != null)
            changeListener.onPaintChanged();

        // The bitmap was changed in place and the ImageView still holds the same instance, so it
        // only needs a redraw.
        paintingImageView.invalidate();
    }

    public View getView() {
        return this;
    }

    /**
     * Back to the whole picture, unzoomed.
     */
    public void setDefaultMode() {
        // The width guard avoids a float division by zero, which would give an infinite scale.
        if (lineImageWidth > 0 && getWidth() > 0) {
            touchManager.moveTo((float) lineImageWidth / getWidth(), 0, 0);
        }
    }

    /**
     * Fills every area that is still unpainted with the colour.
     */
    public void fillBackgroundColor(final int color) {
        // Posting defers the work to the view's message queue, so it runs on the UI thread after
        // pending work.
        post(new Runnable() {
            @Override
            public void run() {
                if (paintingBitmap == null) {
                    return;
                }
                // One sample per area: the first marked mask cell is converted to bitmap
                // coordinates, and the whole area is filled only if that pixel is opaque white.
                for (PaintArea area : paintingManager.areas) {
                    for (int i = 0; i < area.paints.length; i++) {
                        if (area.paints[i]) {
                            int x = (int) ((area.posX + i % area.width) / scale);
                            int y = (int) ((area.posY + i / area.width) / scale);
                            if (paintingBitmap.getPixel(x, y) == 0xffffffff) {
                                // Each fill records its own history entry with a white before
                                // colour, so every background area is a separate undo step.
                                fillArea(area, color, false, 0xffffffff);
                            }
                            // The break ends the scan after the first marked cell, whether or not
                            // that area was filled.
                            break;
                        }
                    }
                }
            }
        });
    }

    public void setOnPaintingChangeListener(OnPaintingChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * onPaintChanged follows every fill, including undo, redo and background fills. onLoadFailed
     * covers a missing template file, an unreadable paint file and out-of-memory while loading.
     */
    public interface OnPaintingChangeListener {

        void onPaintStart();

        void onPaintChanged();

        void onLoadFailed();
    }

}
