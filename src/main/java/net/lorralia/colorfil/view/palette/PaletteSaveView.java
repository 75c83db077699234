/*
 * Draws one round colour swatch, centred in a square view, using radii read from dimension
 * resources. The swatch is red until setColor is first called. While the view is selected, a
 * translucent white disc of the select radius is drawn over the swatch.
 */
package net.lorralia.colorfil.view.palette;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.R;

public class PaletteSaveView extends View {


    /**
     * Radii in pixels, read once from dimension resources through the application context.
     */
    private int selectRadius;
    private int defaultRadius;

    private boolean selected = false;
    private Paint ringPaint;
    private Paint fillPaint;
    // -2 means no color has been set yet
    private int color = -2;
    /**
     * A new bitmap sized to the view, which starts transparent; onDraw draws it last, on top of
     * the circles.
     */
    private Bitmap canvasBitmap;

    public PaletteSaveView(Context context) {
        super(context);
        initPaints();
    }

    public PaletteSaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PaletteSaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        defaultRadius = App.getContext().getResources().getDimensionPixelSize(R.dimen.paletteview_default_radius);
        selectRadius = App.getContext().getResources().getDimensionPixelSize(R.dimen.paletteview_select_radius);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // An unspecified side takes the selection ring's width; otherwise the side is the smaller
        // spec size. For example, 120×80 becomes 80×80.
        int specWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? selectRadius * 2 : MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? selectRadius * 2 : MeasureSpec.getSize(heightMeasureSpec);
        int newSize = Math.min(specWidth, specHeight);

        setMeasuredDimension(newSize, newSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        if (color == -2) fillPaint.setColor(Color.RED);
        else fillPaint.setColor(color);
        canvas.drawCircle(cx, cy, defaultRadius, fillPaint);

        if (selected) {
            // Alpha 130 of 255 lets roughly half of the fill show through the white disc drawn
            // over it.
            ringPaint.setColor(Color.argb(130, 255, 255, 255));
            canvas.drawCircle(cx, cy, selectRadius, ringPaint);
        }

        // canvasBitmap is assigned only in onSizeChanged, and only for a size that is not empty.
        if (canvasBitmap != null) canvas.drawBitmap(canvasBitmap, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero width or height clears the bitmap, because Bitmap.createBitmap rejects sizes that
        // are not positive.
        canvasBitmap = w > 0 && h > 0 ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) : null;
    }

    /**
     * Redraws because the colour takes effect only in onDraw.
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.selected = selected;
        invalidate();
    }

}
