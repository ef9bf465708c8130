package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

import tiles.TiledView;

/** The wallpaper crop preview. */
public class CropView extends TiledView {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Queues one renderer update; androidx.room.b0_2 case 1 draws it. */
    public void h() {
        renderer.pendingUpdates++;
        post(new androidx.room.b0_2(this, 1));
    }
}
