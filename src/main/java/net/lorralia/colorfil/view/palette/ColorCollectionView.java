/*
 * Draws a palette preview of nine filled circles: one in the centre and eight smaller ones evenly
 * spaced around it. onSizeChanged works out the radii and the nine centre points from the view
 * size. onDraw then paints colors in order onto those points, so every position stays at zero
 * until the first size change. setColors swaps the array and asks for a redraw.
 */
package net.lorralia.colorfil.view.palette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

public class ColorCollectionView extends View {
    /**
     * Half of a third of the shorter side, set in onSizeChanged; doubled, it is also the distance
     * from the centre to each outer circle.
     */
    private int radius;         // 중심원의 반지름
    private int smallRadius;    // 작은원의 반지름
    private int[] colors;
    /**
     * Row 0 is the centre and rows 1 to 8 are the outer circles, each stored as {x, y} in pixels.
     */
    private int[][] positions = new int[9][2];      // 각원의 중심 좌표
    private Context context;
    private Paint paint = new Paint();      // 원 그리기 위한 paint

    public ColorCollectionView(Context context) {
        super(context);
        init(context);
    }

    public ColorCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi
    public ColorCollectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        colors = new int[]{       // 기본 색상
                Color.parseColor("#E64968"),
                Color.parseColor("#FED602"),
                Color.parseColor("#14CCAB"),
                Color.parseColor("#8563DE"),
                Color.parseColor("#EB58B4"),
                Color.parseColor("#FE8029"),
                Color.parseColor("#82CF16"),
                Color.parseColor("#00B9ED"),
                Color.parseColor("#C26CE1")
        };

    }

    /**
     * The array is stored as given, not copied; onDraw reads indices 0 to 8, so it needs at least
     * nine entries.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a 600 by 900 view gives 600 / 3 = 200, halved to a radius of 100, so
        // smallRadius is 75 and the outer centres sit 200 px from the middle.
        radius = Math.min(getWidth(), getHeight()) / 3;     //  이걸곱하면 큰원의 지름이 나온다
        radius = radius /2;

        smallRadius = (int) (radius * 0.75f);

        positions[0][0] = w / 2;
        positions[0][1] = h / 2;

        // 나머지 8개 원의 위치 구하기
        for (int i=1; i<9; i++) {
            // The angle starts at about 22.5 degrees and steps by about 45 degrees, so i = 1 to 8
            // lands at 67.5, 112.5 and so on up to 382.5 degrees, which wraps to 22.5: eight
            // evenly spaced points.
            positions[i][0] = (int) (positions[0][0] + Math.cos(0.3926991 +i*0.785398) * radius*2); //x
            positions[i][1] = (int) (positions[0][1] + Math.sin(0.3926991 +i*0.785398) * radius*2); //y
        }
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        int color = colors[0];
        // Only an exact match with opaque white is swapped for light grey so it stays visible,
        // because the view itself clears to transparent.
        if (color == Color.WHITE) {
            color = Color.rgb(230, 230, 230);
        }
        paint.setColor(color);
        paint.setAntiAlias(true);
        canvas.drawCircle(positions[0][0], positions[0][1], radius, paint);

        for (int i=1; i<9; i++) {
            int c = colors[i];
            if (c == Color.WHITE) {
                // 흰색은 흰 배경에서 보이도록 회색으로
                c = Color.rgb(230, 230, 230);
            }
            paint.setColor(c);
            // Outer circles are drawn at 95 percent of smallRadius, e.g. 75 * 0.95 = 71.25 px,
            // which leaves space between neighbours.
            canvas.drawCircle(positions[i][0], positions[i][1], smallRadius*0.95f, paint);
        }

    }

}
