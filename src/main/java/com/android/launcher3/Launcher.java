package com.android.launcher3;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.launches.R;
import com.yandex.launches.viewlib.InsettableFrameLayout;

/**
 * The home activity. Its drag layer holds the workspace and the parts that open over it.
 */
public class Launcher extends AppCompatActivity {

    public InsettableFrameLayout dragLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        dragLayer = findViewById(R.id.drag_layer);
    }
}
