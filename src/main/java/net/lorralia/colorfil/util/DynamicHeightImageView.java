/*
 * An ImageView whose measured height follows its width times a set ratio; a ratio of zero or less,
 * which is the initial value, keeps normal ImageView measuring.
 */
package net.lorralia.colorfil.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Scales like a regular ImageView except the height can be specified as a ratio.
 */
public class DynamicHeightImageView extends ImageView {

    private double heightRatio;

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public void setHeightRatio(double ratio) {
        // Only a changed ratio requests a new layout pass.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0.0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Width is the spec size and the product is truncated, e.g. width 400 with ratio 1.25
            // gives height 500, and 333 with 0.5 gives 166.
            int height = (int) (width * heightRatio);
            setMeasuredDimension(width, height);
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
