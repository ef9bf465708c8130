package com.android.launcher3;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.yandex.launches.R;
import com.yandex.launches.viewlib.InsettableFrameLayout;

import search.SearchConfig;
import search.SearchViewBinder;

/**
 * The home activity. Its drag layer holds the workspace and the parts that open over it.
 */
public class Launcher extends AppCompatActivity {

    /** The launcher on screen, if any. */
    public static Launcher h2;

    public InsettableFrameLayout dragLayer;
    /** Set while a screen (the search or weather details) is open over the workspace. */
    public boolean inOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        h2 = this;
    }

    public boolean isInOverlay() {
        return inOverlay;
    }

    /** Places the search bar as the search settings say, when the launcher shows one. */
    public void refreshSearch(boolean animate) {
        View searchBar = dragLayer.findViewById(R.id.search_bar);
        if (searchBar != null) {
            SearchViewBinder.bind(searchBar, SearchConfig.INSTANCE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (h2 == this) {
            h2 = null;
        }
    }
}
