/*
 * The header, search bar, app list, colour selector and overlay all come from the layout in
 * onFinishInflate, so the layout must supply those ids. showApps fills the list and fades out the
 * overlay that blocks touches. showResults and refresh redraw after a search, laying out anew only
 * when the number of results changes. InputHandler keeps the last query and results, and
 * AppSearcher matches labels against the package manager's launcher activities on every search.
 */
package com.yandex.launches.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.InstalledApp;
import com.yandex.launches.R;
import com.yandex.launches.viewlib.ColorSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.allapps.ui.ConsumeTouchListener;
import app.allapps.ui.HideOnAnimationEndListener;

import searchui.InputListener;
import utils.Logger;

/** The main page of all apps. */
public class MainPage extends FrameLayout {

    public static final Logger logger = new Logger("MainPage");

    /** Set while the page is open, and while its search field is in use. */
    public boolean opened;
    public boolean searchMode;
    public boolean keyboardOpen;
    /** Set once a search was typed during this opening. */
    public boolean searchUsed;
    public EditText searchInput;
    /** Shown in place of the results while the query is empty. */
    public View placeholderView;
    public AppSearcher appSearcher;
    /** The apps found for the query, as shown. */
    public ArrayList<InstalledApp> results = new ArrayList<>();
    /** The page's header and search bar; they move together as the pages scroll. */
    public View headerView;
    public View searchView;
    /** Covers the page, taking its touches, until its apps are listed; then it fades out. */
    public View overlay;
    /** The colour filter of the apps; 0 while none is chosen. */
    public ColorSelector colorSelector;
    public int selectedColor;
    public LinearLayout appsList;

    public MainPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        appSearcher = new AppSearcher(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.all_apps_header);
        searchView = findViewById(R.id.all_apps_search);
        overlay = findViewById(R.id.all_apps_overlay);
        overlay.setOnTouchListener(ConsumeTouchListener.INSTANCE);
        appsList = findViewById(R.id.all_apps_list);
        colorSelector = findViewById(R.id.all_apps_color_selector);
        // bucketColors is read as pairs and the second of each pair is offered: a table of 6 gives
        // indexes 1, 3 and 5, and an odd length drops its last entry.
        int[] colors = new int[ColorSelector.bucketColors.length / 2];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ColorSelector.bucketColors[2 * i + 1];
        }
        colorSelector.setupColors(colors);
        // Starts at child 1, so the first child is not tinted. Each later item carries its colour
        // as an Integer tag.
        for (int i = 1; i < colorSelector.getChildCount(); i++) {
            View item = colorSelector.getChildAt(i);
            ((android.widget.ImageView) item.findViewById(R.id.color_bucket)).setColorFilter((int) item.getTag());
        }
        // A tap asks (selected false): the item is selected, which reports it back as chosen.
        colorSelector.setColorSelectorListener((view, color, selected) -> {
            if (selected) {
                selectedColor = color;
            } else {
                colorSelector.selectColor(color, true);
            }
        });
    }

    /** Lists the apps by label, each opening on a tap, and fades the overlay out. */
    public void showApps(List<InstalledApp> apps) {
        // Rebuilt on each call, in the order given.
        appsList.removeAllViews();
        for (InstalledApp app : apps) {
            TextView row = new TextView(getContext());
            row.setText(app.getTitle());
            row.setPadding(24, 24, 24, 24);
            row.setTextColor(Color.WHITE);
            // Each row holds its own app; no tag is used here.
            row.setOnClickListener(v -> getContext().startActivity(app.getLaunchIntent()));
            appsList.addView(row);
        }
        // A 200 ms fade; the listener is handed this page for when the fade ends.
        overlay.animate().alpha(0.0f).setDuration(200).setListener(new HideOnAnimationEndListener(this));
    }

    /** Shows the apps found; previous are the ones shown before them. */
    public void showResults(ArrayList<InstalledApp> results, ArrayList<InstalledApp> previous) {
        this.results = results;
        // Only a change in count lays out again: 3 results after 5 forces layout, while 3 after 3
        // only redraws. previous must not be null.
        refresh(results.size() != previous.size());
    }

    /** Draws the page again; force lays it out anew first. */
    public void refresh(boolean force) {
        if (force) {
            requestLayout();
        }
        invalidate();
    }

    /**
     * Takes the text typed into the page's search field (see InputView): a changed query is
     * searched and its results shown.
     */
    public static class InputHandler implements InputListener {
        public final MainPage page;
        /** Set while the handler changes the text itself. */
        public boolean ignoreChanges;
        public String lastQuery = "";
        public boolean firstInput = true;
        public ArrayList<InstalledApp> lastResults = new ArrayList<>();

        public InputHandler(MainPage page) {
            this.page = page;
        }

        /**
         * Reads lastQuery, so the answer follows whatever query was last stored there.
         */
        public boolean isQueryEmpty() {
            return lastQuery.isEmpty();
        }
    }

    /** Finds installed apps whose label holds the query, whatever the case. */
    public static class AppSearcher {
        public final Context context;

        public AppSearcher(Context context) {
            this.context = context;
        }

        /** At most maxResults apps, or all found for 0. */
        public ArrayList<InstalledApp> search(String query, int maxResults) {
            ArrayList<InstalledApp> found = new ArrayList<>();
            // The package manager is asked on every call; nothing is cached between searches.
            PackageManager pm = context.getPackageManager();
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // Query and labels are lower-cased in the default locale, so case is ignored as that
            // locale defines it.
            String needle = query.toLowerCase(Locale.getDefault());
            for (ResolveInfo info : pm.queryIntentActivities(launcherIntent, 0)) {
                CharSequence label = info.loadLabel(pm);
                // A label that loads as null never matches.
                if (label != null && label.toString().toLowerCase(Locale.getDefault()).contains(needle)) {
                    // One result per launcher activity, in the package manager's order, so an app
                    // with two entry points can appear twice.
                    found.add(new InstalledApp(new ComponentName(info.activityInfo.packageName, info.activityInfo.name), label));
                    // 0 or below means no limit; with 2, the loop stops at the second match.
                    if (maxResults > 0 && found.size() >= maxResults) {
                        break;
                    }
                }
            }
            return found;
        }
    }
}
