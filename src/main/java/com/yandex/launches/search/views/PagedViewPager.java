/*
 * ViewPager that reuses a fixed pool of page views instead of creating pages per position. The
 * pool is filled once after inflation with getMaxPageCount() pages from createPage(). The adapter
 * hands out pool entries by position, while getPageCount() decides how many are shown; that count
 * must not exceed the pool size, or instantiateItem goes past the list. The pager's height is set
 * to that of its tallest attached page.
 */
package com.yandex.launches.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import utils.ContextUtils;

public abstract class PagedViewPager<PageType extends View> extends ViewPager {
    /**
     * The pool is filled in onFinishInflate, so getPage called before then finds an empty list.
     */
    public final List<PageType> pageViews;

    public abstract int getPageCount();

    public abstract PageType createPage();

    public final PageType getPage(int index) {
        return pageViews.get(index);
    }

    public final int getMaxPageCount() {
        return 3;
    }

    public PagedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageViews = new ArrayList<>();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        for (int i = 0; i < getMaxPageCount(); i++) {
            pageViews.add(createPage());
        }

        // The adapter is set only after the pool is full, because instantiateItem reads pages from
        // it by position.
        setAdapter(new PageAdapter());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // Children are measured with unlimited height, and the pager is then forced to exactly
            // the tallest one. With pages of 120 and 200 pixels, it becomes 200 high.
            int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthMeasureSpec, childHeightSpec);

            int childHeight = child.getMeasuredHeight();
            if (childHeight > maxHeight) {
                maxHeight = childHeight;
            }
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
    }

    public void scrollToStart() {
        // In right-to-left layouts the first page is the last index, so with 3 pages the pager
        // starts at index 2. The jump is not animated.
        setCurrentItem(ContextUtils.isRtl(getContext()) ? getPageCount() - 1 : 0, false);
    }

    public class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pageViews.get(position);

            container.addView(page, 0);

            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages outside the pool, and pool pages past the current page count, report
            // POSITION_NONE so the pager removes them after a data change. When the count drops
            // from 3 to 2, the third page goes and the first two stay.
            int index = pageViews.indexOf(object);
            if (index == -1) {
                return POSITION_NONE;
            }

            if (index >= getCount()) {
                return POSITION_NONE;
            }

            return POSITION_UNCHANGED;
        }
    }
}
