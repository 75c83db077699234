/*
 * Draws a palette of colour circles in eleven slots, six on an upper row and five on a staggered
 * lower row, where colorPalette holds one array of colours per page and page picks the page shown.
 * onSizeChanged fills positions with the slot centres, and onDraw reads them together with
 * rowOffsets (created by setColorPalette, changed by setRowOffset) to slide circles between the
 * slots and half-circles on the left and right edges while the page changes. onTouchEvent turns
 * touches into taps, handleTap maps a tap to an edge or a slot index, and selectItem updates the
 * selection and calls OnColorPickListener or OnBlankClickListener. The view reports page changes
 * through onPageChanged, but only setPage moves it to another page.
 */
package net.lorralia.colorfil.view.palette;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.animation.TranslateAnimationCalculator;

public class PaletteView extends View {

    /**
     * Index into colorPalette of the page drawn at rest; onDraw also uses it to choose which
     * neighbouring pages appear on the edges.
     */
    private int page = 0;
    /**
     * selectPosition and selectPage together name the selected slot, and -1 means none; every draw
     * and tap check compares both values.
     */
    private int selectPosition = -1;
    private int selectPage = -1;
    /**
     * One row per page, each row a list of colours by slot index; Color.WHITE marks a blank slot,
     * which opens OnBlankClickListener instead of being selected.
     */
    private int[][] colorPalette;
    /**
     * Centre x and y of each of the eleven slots, filled by onSizeChanged; indices 0 to 5 are the
     * upper row and 6 to 10 the lower row.
     */
    private int[][] positions = new int[11][2];
    /**
     * Per-page slide progress read by onDraw: 0 draws the page at rest, values in -1..1 draw it
     * sliding, and any value outside that range skips the page.
     */
    private float[] rowOffsets;

    private Paint paint;
    private Bitmap plusBitmap;

    /**
     * When true, onTouchEvent ignores every event and returns false.
     */
    private boolean touchDisabled = false;

    /**
     * In recommend mode the plus icon on blank slots is not drawn.
     */
    private boolean recommend = false;

    /**
     * Position of the last ACTION_DOWN, compared with the ACTION_UP position to tell a tap from a
     * drag.
     */
    private float downX;
    private float downY;
    private OnColorPickListener colorPickListener;
    private OnBlankClickListener blankClickListener;

    /**
     * Pixel sizes read in init; onSizeChanged and handleTap both build the slot layout from these
     * same four values, so drawing and hit-testing line up.
     */
    private int defaultRadius;
    private int selectRadius;
    private int marginLeftRight;
    private int marginTopBottom;

    /**
     * Redraws so the plus icons appear or disappear at once.
     */
    public void setIsRecommend(boolean isRecommend){
        recommend = isRecommend;
        invalidate();
    }

    public PaletteView(Context context) {
        super(context);

        init();
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @RequiresApi
    public PaletteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    private void init() {
        // The cast on the next line requires the view's context to be an Activity; any other
        // context throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);

        defaultRadius = App.getContext().getResources().getDimensionPixelSize(R.dimen.paletteview_default_radius);
        selectRadius = App.getContext().getResources().getDimensionPixelSize(R.dimen.paletteview_select_radius);
        marginLeftRight = App.getContext().getResources().getDimensionPixelSize(R.dimen.paletteview_margin_left_right);
        marginTopBottom = App.getContext().getResources().getDimensionPixelSize(R.dimen.paletteview_margin_top_bottom);

        paint = new Paint();
        paint.setAntiAlias(true);
        setPaintColor(Color.BLUE);

        // Plus icon drawn centred on blank slots.
        plusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_color_plus);

        // Default palette of two pages with nine colours each, so slots 9 and 10 stay empty.
        // rowOffsets is not created here; it exists only after setColorPalette is given a
        // different array, and onDraw reads it.
        colorPalette = new int[][] {{Color.parseColor("#E64968"), Color.parseColor("#FED602"), Color.parseColor("#14CCAB"), Color.parseColor("#8563DE"),
                Color.parseColor("#EB58B4"), Color.parseColor("#FE8029"), Color.parseColor("#82CF16"), Color.parseColor("#00B9ED"),
                Color.parseColor("#C26CE1")},
                {Color.parseColor("#ED742B"), Color.parseColor("#8A6026"), Color.parseColor("#DFEECE"), Color.parseColor("#252C78"),
                Color.parseColor("#F6D90C"), Color.parseColor("#F8A519"), Color.parseColor("#DE2172"), Color.parseColor("#75BB3A"),
                Color.parseColor("#00AFD9")}};
    }

    /**
     * Sets the selection and redraws without calling any listener, unlike a tap that goes through
     * selectItem.
     */
    public void select(int position, int page) {
        this.selectPosition = position;
        this.selectPage = page;

        invalidate();
    }

    /**
     * Keeps selectPage, so getSelectPage still returns the last page; no slot matches position -1,
     * so nothing is highlighted.
     */
    public void clearSelection() {
        this.selectPosition = -1;
        invalidate();
    }


    /**
     * Arrays are compared by reference, so passing the array already held keeps the current
     * offsets. A new array gets rowOffsets[i] = i: page 0 rests at 0, page 1 starts at 1, and any
     * page from 2 on is out of range and skipped by onDraw until its offset is set.
     */
    public void setColorPalette(int[][] colorPalette) {
        if (this.colorPalette != colorPalette) {
            this.colorPalette = colorPalette;

            rowOffsets = new float[colorPalette.length];

            for(int i = 0; i < rowOffsets.length; i++)
                rowOffsets[i] = i;
        }
    }

    /**
     * Offsets for rows at or past the page count are ignored; the view redraws only when a value
     * is stored.
     */
    public void setRowOffset(int rowPosition, float offset) {
        if (rowOffsets != null) {
            if (rowPosition < rowOffsets.length) {
                rowOffsets[rowPosition] = offset;
                invalidate();
            }
        }
    }

    /**
     * Changes only which page is drawn; offsets are left as they are.
     */
    public void setPage(int page) {
        this.page = page;
        invalidate();
    }

    public int getPage() {
        return this.page;
    }

    public int getSelectPage(){
        return selectPage;
    }

    public int getSelectPosition(){
        return selectPosition;
    }

    /**
     * When the changed slot is the selected one, onColorPicked is called again with the new colour
     * so the listener's current colour stays in step. Page and position are not range-checked.
     */
    public void setColorAt(int page, int position, int color) {
        colorPalette[page][position] = color;
        if (selectPage == page && selectPosition == position && colorPickListener != null)
            colorPickListener.onColorPicked(colorPalette[page][position]);
        invalidate();
    }

    /**
     * Returns the held array itself, so writes through it change what is drawn on the next redraw.
     */
    public int[][] getColorPalette() {
        return colorPalette;
    }

    /**
     * Output buffer for TranslateAnimationCalculator, reused for every circle so onDraw does not
     * allocate one per circle.
     */
    private float[] tempPoint = new float[2];

    /**
     * Paints white, then for each page whose offset lies in -1..1 draws each slot's circle, a
     * translucent ring over the selected slot, and a plus icon on blank slots. The sign of the
     * page's offset and whether it is the current page decide which page's colour is drawn and
     * between which two points it is placed. Columns run to the length of page 0, and each column
     * reads its slot from positions.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);

        try {
            // A return anywhere below ends the whole draw, not just the current row or column.
            for (int row = 0; row < rowOffsets.length; row++) {

                if(rowOffsets[row] < -1 || rowOffsets[row] > 1)
                    continue;

                for (int col = 0; col < colorPalette[0].length; col++) {
                    // Negative offset: the page slides left.
                    if (rowOffsets[row] < 0) {
                        // The current page moves out, from each slot toward the middle of the left
                        // edge, with -offset as the progress.
                        if (row == page) {
                            setPaintColor(colorPalette[row][col]);

                            TranslateAnimationCalculator.calculate(positions[col][0], positions[col][1],
                                    0, getHeight() / 2, -rowOffsets[row], tempPoint);

                            canvas.drawCircle(tempPoint[0], tempPoint[1], defaultRadius, paint);

                            if (col == selectPosition && row == selectPage) {
                                setPaintColor(Color.argb(130, 255, 255, 255));

                                canvas.drawCircle(tempPoint[0], tempPoint[1], selectRadius, paint);
                            }

                            if (colorPalette[row][col] == Color.WHITE && recommend == false) {
                                int startX = (int) (tempPoint[0] - plusBitmap.getWidth() / 2);
                                int startY = (int) (tempPoint[1] - plusBitmap.getHeight() / 2);
                                canvas.drawBitmap(plusBitmap, startX, startY, null);
                            }
                        } else if (row + 1 < colorPalette.length) {
                            setPaintColor(colorPalette[row + 1][col]);

                            TranslateAnimationCalculator.calculate(getWidth(), getHeight() / 2,
                                    positions[col][0], positions[col][1], -rowOffsets[row], tempPoint);

                            canvas.drawCircle(tempPoint[0], tempPoint[1], defaultRadius, paint);

                            if (col == selectPosition && row + 1 == selectPage) {
                                setPaintColor(Color.argb(130, 255, 255, 255));

                                canvas.drawCircle(tempPoint[0], tempPoint[1], selectRadius, paint);
                            }

                            if (colorPalette[row + 1][col] == Color.WHITE && recommend == false) {
                                int startX = (int) (tempPoint[0] - plusBitmap.getWidth() / 2);
                                int startY = (int) (tempPoint[1] - plusBitmap.getHeight() / 2);
                                canvas.drawBitmap(plusBitmap, startX, startY, null);
                            }
                        } else {
                            // No next page exists, so drawing stops.
                            return;
                        }
                    } else if (rowOffsets[row] > 0) {
                        if (row == page) {
                            // The current page brings in the previous page's colour from the
                            // middle of the left edge toward its slot; page 0 has no previous
                            // page, so drawing stops.
                            if (row != 0) {
                                setPaintColor(colorPalette[row - 1][col]);

                                TranslateAnimationCalculator.calculate(0, getHeight() / 2,
                                        positions[col][0], positions[col][1], rowOffsets[row], tempPoint);

                                canvas.drawCircle(tempPoint[0], tempPoint[1], defaultRadius, paint);

                                if (col == selectPosition && row - 1 == selectPage) {
                                    setPaintColor(Color.argb(130, 255, 255, 255));

                                    canvas.drawCircle(tempPoint[0], tempPoint[1], selectRadius, paint);
                                }

                                if (colorPalette[row - 1][col] == Color.WHITE && recommend == false) {
                                    int startX = (int) (tempPoint[0] - plusBitmap.getWidth() / 2);
                                    int startY = (int) (tempPoint[1] - plusBitmap.getHeight() / 2);

                                    canvas.drawBitmap(plusBitmap, startX, startY, null);
                                }
                            } else {
                                return;
                            }
                        } else {
                            // Any other page moves its own colour from its slot toward the middle
                            // of the right edge.
                            setPaintColor(colorPalette[row][col]);

                            TranslateAnimationCalculator.calculate(positions[col][0], positions[col][1],
                                    getWidth(), getHeight() / 2, rowOffsets[row], tempPoint);

                            canvas.drawCircle(tempPoint[0], tempPoint[1], defaultRadius, paint);

                            if (col == selectPosition && row == selectPage) {
                                setPaintColor(Color.argb(130, 255, 255, 255));

                                canvas.drawCircle(tempPoint[0], tempPoint[1], selectRadius, paint);
                            }

                            if (colorPalette[row][col] == Color.WHITE && recommend == false) {
                                int startX = (int) (tempPoint[0] - plusBitmap.getWidth() / 2);
                                int startY = (int) (tempPoint[1] - plusBitmap.getHeight() / 2);
                                canvas.drawBitmap(plusBitmap, startX, startY, null);
                            }
                        }
                    } else {
                        // Offset 0: the current page's colour is drawn at the slot centre with no
                        // animation.
                        setPaintColor(colorPalette[this.page][col]);

                        tempPoint[0] = positions[col][0];
                        tempPoint[1] = positions[col][1];

                        canvas.drawCircle(tempPoint[0], tempPoint[1], defaultRadius, paint);

                        if (col == selectPosition && row == selectPage) {
                            setPaintColor(Color.argb(130, 255, 255, 255));

                            canvas.drawCircle(tempPoint[0], tempPoint[1], selectRadius, paint);
                        }

                        if (colorPalette[row][col] == Color.WHITE && recommend == false) {
                            int startX = (int) (tempPoint[0] - plusBitmap.getWidth() / 2);
                            int startY = (int) (tempPoint[1] - plusBitmap.getHeight() / 2);
                            canvas.drawBitmap(plusBitmap, startX, startY, null);
                        }

                        // Circles centred on x = 0 and x = getWidth() are cut in half by the view
                        // bounds, showing a peek of the previous and next page; handleTap checks
                        // these edges for page changes.
                        if (row > 0 && this.page > 0) {
                            setPaintColor(colorPalette[row - 1][col]);

                            canvas.drawCircle(0, getHeight() / 2, defaultRadius, paint);
                        }

                        // colorPalette.length - row > 1 means at least one page follows this row.
                        if (colorPalette.length - row > 1) {
                            setPaintColor(colorPalette[row + 1][col]);

                            canvas.drawCircle(getWidth(), getHeight() / 2, defaultRadius, paint);
                        }
                    }

                    // The left peek needs row >= 2 and the right peek needs at least two pages
                    // after row; the left one returns when the current page is 0, the right one
                    // when the current page is the last.
                    boolean isVisibleLeftCircle = row - 1 > 0;
                    boolean isVisibleRightCircle = rowOffsets.length - row > 2;

                    if (isVisibleLeftCircle) {
                        if (this.page - 1 < 0) {
                            return;
                        }

                        setPaintColor(colorPalette[page - 1][col]);

                        // The previous page's colour moves from a point one view-width left of its
                        // slot toward the middle of the left edge, using the row's offset as the
                        // progress.
                        TranslateAnimationCalculator.calculate(-getWidth() + positions[col][0], positions[col][1],
                                0, getHeight() / 2, rowOffsets[row], tempPoint);

                        canvas.drawCircle(tempPoint[0], tempPoint[1], defaultRadius, paint);

                        if (col == selectPosition && page - 1 == selectPage) {
                            setPaintColor(Color.argb(130, 255, 255, 255));

                            canvas.drawCircle(tempPoint[0], tempPoint[1], selectRadius, paint);
                        }

                        if (colorPalette[page - 1][col] == Color.WHITE && recommend == false) {
                            int startX = (int) (tempPoint[0] - plusBitmap.getWidth() / 2);
                            int startY = (int) (tempPoint[1] - plusBitmap.getHeight() / 2);
                            canvas.drawBitmap(plusBitmap, startX, startY, null);
                        }
                    }

                    if (isVisibleRightCircle) {
                        if (this.page + 1 < colorPalette.length) {
                            setPaintColor(colorPalette[page + 1][col]);

                            // The next page's colour moves from one view-width right of its slot
                            // toward the middle of the right edge, using -offset as the progress.
                            TranslateAnimationCalculator.calculate(getWidth() + positions[col][0], positions[col][1],
                                    getWidth(), getHeight() / 2, -rowOffsets[row], tempPoint);

                            canvas.drawCircle(tempPoint[0], tempPoint[1], defaultRadius, paint);

                            if (col == selectPosition && page + 1 == selectPage) {
                                setPaintColor(Color.argb(130, 255, 255, 255));

                                canvas.drawCircle(tempPoint[0], tempPoint[1], selectRadius, paint);
                            }

                            if (colorPalette[page + 1][col] == Color.WHITE && recommend == false) {
                                int startX = (int) (tempPoint[0] - plusBitmap.getWidth() / 2);
                                int startY = (int) (tempPoint[1] - plusBitmap.getHeight() / 2);
                                canvas.drawBitmap(plusBitmap, startX, startY, null);
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Index errors are only printed; other exceptions are also sent to Crashlytics when
            // Fabric is set up. Circles drawn before the exception stay on the canvas.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

            if (Fabric.isInitialized()) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Takes the size from each spec whatever its mode, so under AT_MOST the view fills the whole
     * maximum it is offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    // 위 줄 6개, 아래 줄 5개 원의 위치를 계산한다
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // wholeWidth is the distance from the first to the sixth upper centre (five steps of one
        // diameter plus one gap), and wholeHeight is the distance between the two row centres, so
        // startX and startY centre the grid of centres. With radius 20, gap 10 and a 400 by 200
        // view: wholeWidth 250, startX 75, upper centres at x 75, 125 ... 325 and y 75.
        int wholeWidth = defaultRadius * 2 * 5 + marginLeftRight * 5;
        int wholeHeight = defaultRadius * 2 + marginTopBottom;

        int startX = (w - wholeWidth) / 2;
        int startY = (h - wholeHeight) / 2;

        int index = 0;

        for (int col = 0; col < 6; col++) {
            int x = (defaultRadius * 2) * col + startX + marginLeftRight * col;
            positions[index][0] = x;
            positions[index][1] = startY;
            index++;
        }

        // The lower row is shifted right by half a step (radius plus half the gap) and down by one
        // diameter plus the vertical gap; in the example its centres sit at x 100, 150 ... 300 and
        // y 125.
        startX = startX + defaultRadius + marginLeftRight / 2;
        startY = startY + defaultRadius * 2 + marginTopBottom;

        for (int col = 0; col < 5; col++) {
            int x = (defaultRadius * 2) * col + startX + marginLeftRight * col;
            positions[index][0] = x;
            positions[index][1] = startY;
            index++;
        }
    }

    /**
     * Returns true for each handled event so the view keeps receiving the gesture through
     * ACTION_UP; other actions, such as moves, are ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDisabled) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                if(colorPickListener != null){
                    colorPickListener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                float deltaX = Math.abs(upX - downX);
                float deltaY = Math.abs(upY - downY);

                // Movement under 30 pixels on both axes counts as a tap; the threshold is in raw
                // pixels, not scaled by density.
                if (deltaX < 30 && deltaY < 30) {
                    handleTap(event);
                }
                break;
        }

        return true;
    }

    /**
     * Rebuilds the layout from circle edges rather than centres: wholeWidth covers six full
     * diameters and five gaps, so startX and startY are the top-left of the first circle's box. In
     * the onSizeChanged example, startX = (400 - 290) / 2 = 55, which is centre 75 minus radius
     * 20.
     */
    private void handleTap(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        int wholeWidth = defaultRadius * 2 * 6 + marginLeftRight * 5;
        int wholeHeight = defaultRadius * 2 * 2 + marginTopBottom;

        int startX = (getWidth() - wholeWidth) / 2;
        int startY = (getHeight() - wholeHeight) / 2;

        // 왼쪽
        if (x > 0 && x < defaultRadius) {
            // A tap on the visible half of the left peek circle (x under one radius, y within two
            // radii of the middle) asks the listener for the previous page.
            int leftTopY = getHeight() / 2 - defaultRadius * 2;
            int leftEndY = getHeight() / 2 + defaultRadius * 2;

            if (leftTopY < y && y < leftEndY) {
                if (colorPickListener != null) {
                    colorPickListener.onPageChanged(false);
                }
            }
        }
        // 오른쪽
        else if (getWidth() - defaultRadius < x && x < getWidth()) {
            // The same band on the right edge asks for the next page. In both cases the slot
            // checks below still run.
            int leftTopY = getHeight() / 2 - defaultRadius * 2;
            int leftEndY = getHeight() / 2 + defaultRadius * 2;

            if (leftTopY < y && y < leftEndY) {
                if (colorPickListener != null) {
                    colorPickListener.onPageChanged(true);
                }
            }
        }

        // 상단 팔레트
        if (startY < y && y < startY + defaultRadius * 2) {
            // Each slot is hit-tested by its square bounding box with strict bounds, so a tap
            // exactly on a box edge selects nothing; upper slots map to indices 0 to 5.
            int index = 0;

            for (int col = 0; col < 6; col++) {
                int left = startX + defaultRadius * 2 * col + marginLeftRight * col;
                int right = left + defaultRadius * 2;

                if (left < x && x < right) {
                    selectItem(index);
                }

                index++;
            }
        }

        // 하단 팔레트
        startX = startX + defaultRadius + marginLeftRight / 2;
        // The lower row is shifted as in onSizeChanged; its slots map to indices 6 to 10, which
        // selectItem rejects on pages with fewer colours.
        startY = startY + defaultRadius * 2 + marginTopBottom;

        if (startY < y && y < startY + defaultRadius * 2) {
            int index = 6;

            for (int col = 0; col < 5; col++) {
                int left = startX + defaultRadius * 2 * col + marginLeftRight * col;
                int right = left + defaultRadius * 2;

                if (left < x && x < right) {
                    selectItem(index);
                }

                index++;
            }
        }
    }

    /**
     * Blank slots go to OnBlankClickListener and never become selected. A tap on the slot that is
     * already selected calls onColorChanged before onColorPicked, so a repeat tap can be told from
     * a first one.
     */
    private void selectItem(int index) {
        // A page with fewer colours than slots has nothing under the slots past its end.
        if (index >= colorPalette[page].length) {
            return;
        }
        if (colorPalette[page][index] == Color.WHITE) {
            if (blankClickListener != null) {
                blankClickListener.onBlankClick(page, index);
            }
        } else {
            if (selectPosition == index && selectPage == page && colorPickListener != null) {
                colorPickListener.onColorChanged(page, index, colorPalette[page][index]);
            }

            selectPosition = index;
            selectPage = page;

            invalidate();

            if (colorPickListener != null) {
                colorPickListener.onColorPicked(colorPalette[page][index]);
            }
        }
    }

    /**
     * Exact white is drawn as light grey (230, 230, 230) so blank slots stay visible on the white
     * background; the highlight colour has alpha 130, so it is not Color.WHITE and is left
     * unchanged.
     */
    private void setPaintColor(int color) {
        if(color == Color.WHITE) {
            color = Color.rgb(230, 230, 230);
        }

        paint.setColor(color);
    }

    public void setOnColorPickListener(OnColorPickListener listener) {
        this.colorPickListener = listener;
    }

    /**
     * Only onColorPicked must be implemented; the page-change, repeat-tap and touch-down callbacks
     * do nothing by default.
     */
    public interface OnColorPickListener {
        void onColorPicked(int color);

        default void onPageChanged(boolean toNext) {
        }

        default void onColorChanged(int page, int position, int newColor) {
        }

        default void onTouchDown() {
        }
    }

    public void setOnBlankClickListener(OnBlankClickListener listener){
        this.blankClickListener = listener;
    }

    /**
     * Receives the page and slot index of a tapped blank (white) slot.
     */
    public interface OnBlankClickListener{
        void onBlankClick(int page, int position);
    }
}
