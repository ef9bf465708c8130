package com.yandex.launches.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The app's button. */
public class ComponentButton extends AppCompatButton {

    public ComponentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
