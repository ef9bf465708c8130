/*
 * attach must follow inflation, because it uses mainPage and refreshScheduler from
 * onFinishInflate. attach reads each app's declared category, lists all apps on the main page at
 * once, and starts the loader. onCategoriesLoaded then fills categoryManager's package map, seeds
 * the provider on its first run, and calls showCategories, which rebuilds the grids and titles.
 * pages and the children of titles are kept at matching indexes, which selectPage relies on. A
 * scrolling grid calls update to reshade the root.
 */
package com.yandex.launches.allapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.launcher3.AppInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.InstalledApp;
import com.android.launcher3.dragndrop.DragOptions;
import com.yandex.launches.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.adapters.CallbackDispatcher;
import app.adapters.CategoryProvider;
import app.allapps.ui.AllAppsPage;
import app.allapps.ui.CategoryEditTask;
import app.allapps.ui.RefreshScheduler;
import app.allapps.ui.RootDragListener;
import categories.CategoryEntry;
import categories.CategoryManager;
import categories.CategorySet;
import paging.PageScrollListener;
import paging.PageScrollState;

/**
 * The root view of all apps: a row of page titles over its pages, the main page (all apps) first,
 * then a CategoryGrid for each category of the CategoryProvider. The apps and their categories
 * come from the package manager; the categories loader sorts them and the pages follow.
 */
public class AllAppsRoot extends FrameLayout implements AppCategoriesLoader.Callback {
    /** The categories offered before the user chose any: each "?" takes the most frequent one left. */
    public static final List<String> DEFAULT_CATEGORIES = Arrays.asList("?", "?", "?");
    /** ApplicationInfo.category values 0.. as CategoryUtils names them. */
    public static final String[] APP_CATEGORIES = {"GAME", "AUDIO", "VIDEO", "IMAGE", "SOCIAL", "NEWS", "MAPS", "PRODUCTIVITY"};

    /**
     * Null until attach.
     */
    public Launcher launcher;
    public CategoryProvider provider;
    public CategoryEditor editor;
    public final CategoryManager categoryManager = new CategoryManager();
    public final AppCategoriesLoader categoriesLoader = new AppCategoriesLoader();
    /**
     * Empty until attach; appsOf and the provider's first load read it.
     */
    public List<InstalledApp> apps = Collections.emptyList();
    public MainPage mainPage;
    public LinearLayout titles;
    public FrameLayout pageContainer;
    /** The pages in title order, the main page first. */
    public final List<View> pages = new ArrayList<>();
    /**
     * -1 means no page is selected. showCategories resets it so its own selectPage(0) is not
     * skipped as a repeat.
     */
    public int selectedPage = -1;
    /** Moves the main page's header and search with the pages' offset. */
    public PageScrollListener scrollListener;
    /** The new apps, and when to refresh them: checked at each opening, then every hour. */
    public final NewAppsGrid newAppsGrid = new NewAppsGrid();
    /**
     * Built in onFinishInflate from a private preferences file.
     */
    public RefreshScheduler refreshScheduler;
    /** Run when a drag started here ends. */
    public Runnable dragEndAction;

    public AllAppsRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titles = findViewById(R.id.all_apps_titles);
        pageContainer = findViewById(R.id.all_apps_pages);
        mainPage = findViewById(R.id.all_apps_main_page);
        scrollListener = new CallbackDispatcher(mainPage, 0);
        refreshScheduler = new RefreshScheduler(newAppsGrid, getContext().getSharedPreferences("new_apps", Context.MODE_PRIVATE));
    }

    /** Reads the apps, their categories and the category list, and builds the pages. */
    public void attach(Launcher launcher, CategoryProvider provider, List<InstalledApp> apps) {
        this.launcher = launcher;
        this.provider = provider;
        this.apps = apps;
        editor = new CategoryEditor(provider, this);
        // Binds this launcher now; a later attach replaces both the launcher and the action.
        dragEndAction = launcher::closeAllApps;
        PackageManager packageManager = getContext().getPackageManager();
        List<CategoryEntry> entries = new ArrayList<>();
        for (InstalledApp app : apps) {
            try {
                int category = packageManager.getApplicationInfo(app.component.getPackageName(), 0).category;
                // Values outside 0..7, such as the undefined -1, give the app no entry, so the
                // loader gets no declared category for it.
                if (category >= 0 && category < APP_CATEGORIES.length) {
                    entries.add(new CategoryEntry(app.component, Collections.singletonList(APP_CATEGORIES[category])));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // An app gone meanwhile has no category.
            }
        }
        // Shown before categories exist, since the loader answers later on the main thread.
        mainPage.showApps(apps);
        refreshScheduler.checkForUpdate();
        // The asynchronous step; its answer comes back to onCategoriesLoaded.
        categoriesLoader.load(getContext(), entries, this);
    }

    /** Keeps each app's categories by package, then shows a page for each category chosen. */
    @Override
    public void onCategoriesLoaded(Map<String, List<ComponentName>> categories) {
        // Rebuilt from scratch on each load, so a package missing from every category loses its
        // set.
        categoryManager.cache.sets.clear();
        for (Map.Entry<String, List<ComponentName>> category : categories.entrySet()) {
            for (ComponentName app : category.getValue()) {
                // Keyed by package name, so all components of one package share one set; appsOf
                // looks apps up the same way.
                CategorySet set = categoryManager.cache.sets.get(app.getPackageName());
                if (set == null) {
                    set = new CategorySet();
                    categoryManager.cache.sets.put(app.getPackageName(), set);
                }
                set.categories.add(category.getKey());
            }
        }
        // The provider is seeded once, with the category manager, a copy of the apps and the
        // default list. Later loads keep whatever list the provider holds.
        if (!provider.initialized.get()) {
            provider.load(categoryManager, new ArrayList<AppInfo>(apps), DEFAULT_CATEGORIES);
        }
        // getCategories may give null; showCategories treats null as no categories.
        showCategories(provider.getCategories());
    }

    /** The main page and a page for each category, its apps listed; the main page is selected. */
    public void showCategories(List<String> categories) {
        for (View page : pages) {
            // The main page comes from the layout and stays in the container. Only grids made here
            // are removed and destroyed.
            if (page != mainPage) {
                pageContainer.removeView(page);
                if (page instanceof AllAppsPage) {
                    ((AllAppsPage) page).destroy();
                }
            }
        }
        pages.clear();
        titles.removeAllViews();
        // Cleared so the final selectPage(0) is not skipped as already selected.
        selectedPage = -1;
        // Added first, so index 0 is always the main page.
        addTitle(mainPage, getResources().getString(R.string.all_apps_main_title), null);
        for (String category : categories == null ? Collections.<String>emptyList() : categories) {
            // The search app's category gets no page.
            if ("SEARCH_APP".equals(category)) {
                continue;
            }
            CategoryGrid grid = new CategoryGrid(getContext(), null);
            String name = category.replace('_', ' ');
            // Title case from the id, so "PRODUCTIVITY" becomes "Productivity". The id needs at
            // least one character, because its first one is kept as is.
            grid.setTitle(name.charAt(0) + name.substring(1).toLowerCase(Locale.ROOT));
            grid.setStatisticsId(category);
            grid.attach(launcher, this);
            pageContainer.addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // addTitle also appends the grid to pages, keeping pages and title children at the
            // same index.
            grid.setTitleView(addTitle(grid, null, category));
            // Reads the package map that onCategoriesLoaded just filled; only the first of the
            // three lists is used.
            grid.applyAppLists(appsOf(category), null, null);
        }
        // After every rebuild the main page is the one selected.
        selectPage(0);
    }

    /**
     * Registers the page and its title together. The caller adds the page to pageContainer itself;
     * the main page is already there from the layout.
     */
    private HighlightablePageTitle addTitle(View page, String text, String category) {
        HighlightablePageTitle title = new HighlightablePageTitle(getContext());
        title.setText(text);
        // Padding in raw pixels.
        title.setPadding(24, 24, 24, 24);
        title.pageChangeListener = this;
        // The index is looked up at tap time, so it follows the page's current place in pages.
        title.clickListener = v -> selectPage(pages.indexOf(page));
        title.setOnClickListener(title.clickListener);
        // Only category titles get the long press and a page link; the main page's title has
        // neither.
        if (category != null) {
            // A long press on a category's title takes the category off the list.
            title.setOnLongClickListener(v -> post(new CategoryEditTask(editor, category, false)));
            // The cast holds because every category page made in showCategories is a CategoryGrid.
            title.page = (AllAppsPage) page;
        }
        pages.add(page);
        titles.addView(title);
        return title;
    }

    /** The apps of the category, as the category manager knows them. */
    public List<InstalledApp> appsOf(String category) {
        // Keeps the order of apps. An app whose package has no set appears on no category page.
        List<InstalledApp> found = new ArrayList<>();
        for (InstalledApp app : apps) {
            CategorySet set = categoryManager.cache.sets.get(app.component.getPackageName());
            if (set != null && set.categories.contains(category)) {
                found.add(app);
            }
        }
        return found;
    }

    /** Shows the page, telling the pages selected and left, and moves the main page's header. */
    public void selectPage(int index) {
        // Repeats and out-of-range indexes do nothing; with pages empty, every index is out of
        // range.
        if (index == selectedPage || index < 0 || index >= pages.size()) {
            return;
        }
        // The old page is told before selectedPage moves, while it is still the selected one.
        if (selectedPage >= 0 && pages.get(selectedPage) instanceof AllAppsPage) {
            ((AllAppsPage) pages.get(selectedPage)).onPageUnselected();
        }
        selectedPage = index;
        // Pages not shown stay laid out as INVISIBLE. The title cast assumes titles holds only the
        // titles addTitle added, in page order.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == index ? VISIBLE : INVISIBLE);
            ((HighlightablePageTitle) titles.getChildAt(i)).setTextColor(i == index ? Color.WHITE : Color.GRAY);
        }
        View page = pages.get(index);
        if (page instanceof AllAppsPage) {
            ((AllAppsPage) page).onPageSelected();
        }
        // The offset is minus the index times the root's width: with a width of 1080, page 2 gives
        // -2160 and page 0 gives 0.
        scrollListener.onPageScrolled(new PageScrollState(), getWidth(), -index * getWidth());
        update();
    }

    /** Shades the root as far as the page shown is scrolled. */
    public void update() {
        View page = selectedPage >= 0 ? pages.get(selectedPage) : null;
        float shading = page instanceof AllAppsPage ? ((AllAppsPage) page).getBackgroundShadingFactor() : 0.0f;
        // Alpha runs from 192 with no shading to 255 at a factor of 1. For example, a factor of
        // 0.5 gives round(223.5) = 224.
        getBackground().setAlpha(Math.round(192 + 63 * shading));
        requestLayout();
        invalidate();
    }

    /** Drags the app of the view to the home screen; the root leaves the screen until the drag ends. */
    public boolean startDrag(View view) {
        DragOptions options = new DragOptions();
        options.listener = new RootDragListener(this);
        launcher.workspace.beginDrag(view, null, options);
        // The root is hidden, not closed; dragEndAction, set in attach, is the action that closes
        // all apps.
        setVisibility(INVISIBLE);
        // True consumes the long press that started the drag.
        return true;
    }
}
