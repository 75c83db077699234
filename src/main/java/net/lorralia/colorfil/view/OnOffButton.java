/*
 * A TextView used as a two-state switch: a click flips the state, the state is drawn as the text
 * ON or OFF on one of two background colours, and every change goes to the listener, including
 * changes made from code.
 */
package net.lorralia.colorfil.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A switch that reads ON or OFF. A tap flips it; setOn and each flip tell the listener.
 */
public class OnOffButton extends TextView {
    public interface OnToggleListener {
        void onToggle(boolean on);
    }

    private boolean on;
    private OnToggleListener listener;

    public OnOffButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        show();
    }

    public void setOnToggleListener(OnToggleListener listener) {
        this.listener = listener;
    }


    /**
     * The listener is called on every call, even when the value does not change, so setOn(true)
     * twice reports twice; nothing is called while no listener is set.
     */
    public void setOn(boolean on) {
        this.on = on;
        show();
        if (listener != null) {
            listener.onToggle(on);
        }
    }

    public void toggle() {
        setOn(!on);
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so any OnClickListener already sees the new
        // state.
        toggle();
        return super.performClick();
    }

    private void show() {
        setText(on ? "ON" : "OFF");
        setBackgroundColor(on ? 0xFF2E7D32 : 0xFF757575);
    }
}
