/*
 * Thin SwitchCompat subclass that can be built from XML layouts or from code; its performClick
 * override only delegates to the parent.
 */
package es.telnotix.app;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class MiCompatSwitch extends SwitchCompat {
    public MiCompatSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MiCompatSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiCompatSwitch(Context context) {
        super(context);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
