/*
 * A horizontal settings row built in code: a TextView that takes android:text from the layout XML
 * and fills the free width, then a SwitchCompat. The listener is stored as well as set on the
 * switch. That lets setCheckedNoNotify detach it for one change and attach it again.
 */
package com.yandex.launches.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/** A settings row: its text (android:text) and a switch at its end. */
public class ComponentTextControlSwitch extends LinearLayout {

    public final TextView textView;
    public final SwitchCompat switchView;
    public CompoundButton.OnCheckedChangeListener listener;

    public ComponentTextControlSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        // The text attribute is read directly from the layout's attributes, and the TypedArray is
        // recycled as soon as its one value is taken.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        textView.setText(a.getText(0));
        a.recycle();
        // A width of 0 with weight 1 gives the text all the space the switch leaves.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new SwitchCompat(context);
        addView(switchView);
        // A tap anywhere on the row flips the switch.
        setOnClickListener(v -> switchView.toggle());
    }

    public CompoundButton getControl() {
        return switchView;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        // The listener is kept in the field so setCheckedNoNotify can restore it after a silent
        // change.
        switchView.setOnCheckedChangeListener(listener);
    }

    /** Sets the switch without telling the listener. */
    public void setCheckedNoNotify(boolean checked) {
        // With no listener attached, the change below is not reported. The listener is attached
        // again afterwards, even when the state did not change.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(checked);
        switchView.setOnCheckedChangeListener(listener);
    }
}
