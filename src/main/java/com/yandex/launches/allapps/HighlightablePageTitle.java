/*
 * A plain TextView carrying links that AllAppsRoot.addTitle sets: the root, the click listener it
 * also installs, and the page. The page is set only for category titles and stays null on the main
 * page's title. The root colours titles white or grey in selectPage.
 */
package com.yandex.launches.allapps;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.allapps.ui.AllAppsPage;

import paging.PageScrollListener;

/**
 * The title of an all-apps page in the root's title row: a tap selects its page (clickListener),
 * and it is highlighted while its page is selected.
 */
public class HighlightablePageTitle extends TextView {
    public AllAppsPage page;
    public AllAppsRoot pageChangeListener;
    public PageScrollListener scrollListener;
    public Animator highlightAnimator;
    public View.OnClickListener clickListener;

    public HighlightablePageTitle(Context context) {
        super(context);
    }
}
