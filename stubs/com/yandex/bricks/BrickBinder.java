package com.yandex.bricks;

import android.view.ViewGroup;

import com.yandex.launches.R;

/** Stand-in for the brick view library's binder (outside code): puts a brick's view in a layout, tagged with the brick. */
public final class BrickBinder {
    private BrickBinder() {
    }

    public static void bind(ViewGroup layout, Brick brick) {
        layout.setTag(R.id.bricks_view_group_controller_tag, brick);
        layout.addView(brick.getView());
        brick.bind(brick.getView());
    }
}
