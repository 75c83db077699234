/*
 * An HSV colour picker view. A large rounded panel maps saturation left to right and value top to
 * bottom, and a hue bar sits in a preview strip beneath it. onWindowFocusChanged sets the padding
 * and computes every rectangle, and drawing and touch handling do nothing useful until it has run.
 * A touch-down picks which control the gesture edits. Move and up events then rewrite hue or
 * saturation/value, tell the listener and trigger a redraw. The hue axis is reversed: the left end
 * is 360 and the right end is 0, both in the bar gradient and in the touch mapping.
 */
package net.lorralia.colorfil.view.palette;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    private Context context;

    // HSV 수치
    private float hue = 360f;       // 다시계산
    private float saturation = 0f;  // 다시계산
    private float value = 0f;   // 명도

    // 요소들 좌표와 길이
    private int[] svPosition = new int[2];
    private int[] svSize = new int[2];
    private int[] huePosition = new int[2];
    private int[] hueSize = new int[2];
    private int[] previewPosition = new int[2];
    private int[] previewSize = new int[2];
    private RectF svRect;
    private RectF hueRect;
    private RectF previewRect;
    private int hueOuterRadius; //색상 원 바깥쪽
    private int hueInnerRadius; //색상 원 안쪽
    private int svInnerRadius; // 명도 원 안쪽
    private int svOuterRadius; //  명도 원 바깥쪽

    // 색깔 , 그리기
    private Shader saturationShader;
    private Shader valueShader;
    private Shader hueShader;
    private Paint svPaint;
    private Paint huePaint;
    private Paint markerPaint;

    // 타겟 항목
    private final int targetNone = 0;
    private final int targetSv = 1;
    private final int targetHue = 2;
    /**
     * Set only on ACTION_DOWN and reused for the later move and up events of the same gesture.
     */
    private int activeTarget;  // 터치위치 감지 ( 뭘 바꿔야할지 감지 )

    private OnColorChangeListener colorListener;


    public ColorPickerView(Context context) {
        super(context);
        init(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi
    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    // 여기서 초기화
    private void init(Context context) {
        this.context = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {   // 소프트웨어 레이어로 그리기
            // Gives the view a software layer; this only happens on API 11 and above.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        svPaint = new Paint();
        huePaint = new Paint();
        markerPaint = new Paint();

        hue = 269f;             // 269  보라색
        saturation = 0.607f;    // 60.7
        value = 0.937f;         // 93.7

        svPaint.setAntiAlias(true);
        huePaint.setAntiAlias(true);
        markerPaint.setAntiAlias(true);
    }

    // 전체 패딩, svrect 등 설정
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // 패딩 설정
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Padding is applied here rather than read from XML, so any padding set elsewhere is
        // replaced each time focus changes.
        setPadding((int) (16 * metrics.density), (int) (16 * metrics.density), (int) (16 * metrics.density), (int) (8 * metrics.density));

        int totalWidth = (getWidth() - (getPaddingLeft() + getPaddingRight()));
        int totalHeight = (getHeight() - (getPaddingTop() + getPaddingBottom()));

        previewSize[0] = totalWidth;
        previewSize[1] = (int) (48 * metrics.density);

        int padding = (int) (12 * metrics.density);
        //명도 panel
        svSize[0] = totalWidth;
        // Example at density 2 on a 720 by 1000 view: the padding is 32, 32, 32, 16, so totalWidth
        // = 656 and totalHeight = 952. The preview is 96 tall with a 24 gap, which leaves the
        // panel 952 - 96 - 24 = 832 tall.
        svSize[1] = totalHeight - previewSize[1] - padding;

        //hue panel
        hueSize[0] = totalWidth;
        hueSize[1] = (int) (12 * metrics.density);

        //명도 원 크기
        svOuterRadius = (int) (24 * metrics.density);
        svInnerRadius = svOuterRadius - (int) (2 * metrics.density);

        //hue 원 크기( 중심원 )
        hueOuterRadius = (int) (20 * metrics.density);
        hueInnerRadius = hueOuterRadius - (int) (2 * metrics.density);

        //명도 panel relative top=0 left=0
        svPosition[0] = getPaddingLeft();
        svPosition[1] = getPaddingTop();

        //미리보기 relative top left
        previewPosition[0] = getPaddingLeft();
        // The preview strip starts below the panel and its gap; in the example that is 32 + 832 +
        // 24 = 888.
        previewPosition[1] = svPosition[1] + svSize[1] + padding;

        //hue panel relative top left
        int sc = (int) (4 * metrics.density);
        huePosition[0] = previewPosition[0] + (previewSize[0] - hueSize[0]) / 2;
        // The hue bar sits inside the preview strip, lifted by the hue marker radius plus 4 dp. In
        // the example this is 888 + 96 - 40 - 8 = 936, so the bar spans y 936 to 960, inside a
        // strip that runs to 984.
        huePosition[1] = previewPosition[1] + previewSize[1] - hueOuterRadius - sc;

        int left = svPosition[0];
        int top = svPosition[1];
        int right = left + svSize[0];
        int bottom = top + svSize[1];
        svRect = new RectF(left, top, right, bottom);
        // Clearing the cached shaders forces them to be rebuilt for the new rectangles on the next
        // draw.
        valueShader = null;

        left = previewPosition[0];
        top = previewPosition[1];
        right = left + previewSize[0];
        bottom = top + previewSize[1];
        previewRect = new RectF(left, top, right, bottom);

        left = huePosition[0];
        top = huePosition[1];
        right = left + hueSize[0];
        bottom = top + hueSize[1];
        hueRect = new RectF(left, top, right, bottom);
        hueShader = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);

        drawSvGradient(canvas);         // 채도(가로), 명도(세로 ) 변화 그라데이션
        drawHueBar(canvas);             // hue 변화 그라데이션
        drawSvMarker(canvas);           // 채도 명도 원
        drawHueMarker(canvas);          // hue 변화 원
    }



    // 터치 위치에 따라 채도/명도 또는 hue 변경
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the touch is still consumed but changes nothing.
        if (svRect == null || previewRect == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (svRect.contains(event.getX(), event.getY())) {
                    activeTarget = targetSv;
                } else if (previewRect.contains(event.getX(), event.getY())) {
                    // 미리보기 영역은 hue 조절
                    activeTarget = targetHue;
                } else if (isInSvArea(event.getX(), event.getY())) {
                    activeTarget = targetSv;
                } else if (isInHueArea(event.getX(), event.getY())) {
                    activeTarget = targetHue;
                } else {
                    activeTarget = targetNone;
                    // Returning false on a down event that misses every control means the view
                    // gets no further events for that gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                break;
            default:
                // Any other action, such as a cancel, is consumed without updating the colour.
                return true;
        }
        if (activeTarget == targetSv) {
            updateSvFromTouch(event.getX(), event.getY());
        } else if (activeTarget == targetHue) {
            updateHueFromTouch(event.getX());
        }
        invalidate();
        return true;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        colorListener = listener;
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        // The alpha channel is dropped, so getSelectedColor always returns an opaque colour. The
        // listener is not called from here.
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        value = hsv[2];
        invalidate();
    }

    public int getSelectedColor() {
        float[] hsv = {hue, saturation, value};
        return Color.HSVToColor(hsv);
    }

    // 가시성 ( 세로 )
    private void drawSvGradient(Canvas canvas) {
        if (svRect == null) {
            return;
        }
        // The vertical white-to-black gradient is created once per layout and reused. Only the
        // horizontal one depends on hue, so it is rebuilt on each draw.
        if (this.valueShader == null) {
            this.valueShader =
                    new LinearGradient(
                            svRect.left, svRect.top, svRect.left, svRect.bottom,
                            Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP
                    );
        }

        saturationShader =
                new LinearGradient(
                        svRect.left, svRect.top, svRect.right, svRect.top,
                        Color.WHITE, Color.HSVToColor(new float[]{hue, 1.0f, 1.0f}), Shader.TileMode.CLAMP
                );

        // MULTIPLY blends the two layers, giving white at the top-left, the pure hue at the
        // top-right and black along the bottom edge.
        ComposeShader composeShader =
                new ComposeShader(valueShader, saturationShader, PorterDuff.Mode.MULTIPLY);
        svPaint.setShader(composeShader);

        // The rectangle is drawn with a corner radius of 60 px.
        canvas.drawRoundRect(svRect, 60, 60, svPaint);
    }

    // 색상 ( 가로 )
    private void drawHueBar(Canvas canvas) {
        if (hueRect == null) {
            return;
        }

        if (hueShader == null) {
            int[] colors = createHueColors();
            hueShader =
                    new LinearGradient(
                            hueRect.left, hueRect.top, hueRect.right, hueRect.top,
                            colors, null, Shader.TileMode.CLAMP
                    );
            // The paint receives the shader only when it is built, so a layout change that clears
            // hueShader also replaces the paint's shader.
            huePaint.setShader(hueShader);
        }
        canvas.drawRoundRect(hueRect, 20, 20, huePaint);
    }

    // 명도 움직이는 Marker 그림
    private void drawSvMarker(Canvas canvas) {
        if (svRect == null) {
            return;
        }
        // 가로 x , 세로 y
        int x = (int) (saturation * svRect.width() + svRect.left);
        // Value is inverted so that 1 is at the top; e.g. value 0.75 on an 832-tall panel puts the
        // marker 208 px below its top.
        int y = (int) ((1f - value) * svRect.height() + svRect.top);

        // 바깥원 흰색
        markerPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, svOuterRadius, markerPaint);

        markerPaint.setColor(getSelectedColor());
        canvas.drawCircle(x, y, svInnerRadius, markerPaint);
    }



    // Hue 움직이는 Marker 그림
    private void drawHueMarker(Canvas canvas) {
        if (hueRect == null) {
            return;
        }

        //360은 전체
        int x = (int) (hueRect.width() - (hue * hueRect.width() / 360f)
                + hueRect.left);
        int y = (int) (hueRect.top + hueRect.height() / 2f);

        markerPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, hueOuterRadius, markerPaint);

        int c = Color.HSVToColor(new float[]{hue, 1.0f, 1.0f});     //마커색
        markerPaint.setColor(c);
        canvas.drawCircle(x, y, hueInnerRadius, markerPaint);
    }

    // hue 세팅( 값에 따른 Color 배열생성)
    private int[] createHueColors() {
        // Holds 361 colours from hue 360 down to 0. LinearGradient spaces them evenly because no
        // positions are passed, which matches the reversed marker mapping.
        int hue[] = new int[361];
        int h = 360;
        for (int i = 0; i < hue.length; i++) {
            hue[i] = Color.HSVToColor(new float[]{h - i, 1.0f, 1.0f});        //돌려서 초기화
        }
        return hue;
    }

    //감지된 엑션이 Sv Marker 안에 있다면
    private boolean isInSvArea(float x, float y) {
        if (svRect == null) {
            return false;
        }

        int ax = (int) (saturation * svRect.width() + svRect.left);
        int ay = (int) ((1f - value) * svRect.height() + svRect.top);

        // The hit test is a square with side 2 * svOuterRadius around the marker centre, not a
        // circle, and its edges are excluded.
        return x > ax - svOuterRadius
                && x < ax + svOuterRadius
                && y > ay - svOuterRadius
                && y < ay + svOuterRadius;
    }

    //감지된 엑션이 hue Marker 안에 있다면
    private boolean isInHueArea(float x, float y) {
        if (hueRect == null) {
            return false;
        }
        int ax = (int) (hueRect.width() - (hue * hueRect.width() / 360f)
                + hueRect.left);
        int ay = (int) (hueRect.top + hueRect.height() / 2f);

        return x > ax - hueOuterRadius
                && x < ax + hueOuterRadius
                && y > ay - hueOuterRadius
                && y < ay + hueOuterRadius;
    }

    //감지된 좌표로 명도 채도 구하고 리스너로 전달
    private void updateSvFromTouch(float x, float y) {
        if (svRect == null) {
            return;
        }

        // Positions are clamped to the panel and made relative to it, so saturation and value stay
        // within 0 to 1 even when the finger leaves the panel.
        if (x < svRect.left) {
            x = 0;
        } else if (x > svRect.right) {
            x = svRect.width();
        } else {
            x = x - svRect.left;
        }

        if (y < svRect.top) {
            y = 0;
        } else if (y > svRect.bottom) {
            y = svRect.height();
        } else {
            y = y - svRect.top;
        }

        // Example: x = left + 164 on a 656-wide panel gives saturation 0.25, and y = top + 208 on
        // an 832-tall panel gives value 0.75.
        saturation = (1f / svRect.width()) * x;
        value = 1.f - (1f / svRect.height()) * y;

        if (colorListener != null) {
            colorListener.onSaturationValueChanged(saturation, value);
        }
    }

    //감지된 좌표로 hue 구하고 리스너로 전달
    private void updateHueFromTouch(float x) {
        if (hueRect == null) {
            return;
        }

        if (x < hueRect.left) {
            x = 0;
        } else if (x > hueRect.right) {
            x = hueRect.width();
        } else {
            x = x - hueRect.left;
        }

        // Example: x = 164 on a 656-wide bar gives 360 - 90 = 270. The left edge yields 360, which
        // HSV treats like 0, and the right edge yields 0.
        hue = 360f - (x * 360f) / hueRect.width();

        if (colorListener != null) {
            colorListener.onHueChanged(hue);
        }
    }

    /**
     * Callbacks run on each down, move and up of a drag, with hue in 0 to 360 and saturation and
     * value each in 0 to 1.
     */
    public interface OnColorChangeListener {
        void onHueChanged(float hue);

        void onSaturationValueChanged(float saturation, float value);
    }
}
