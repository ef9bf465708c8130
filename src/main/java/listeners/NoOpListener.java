/*
 * A single shared ViewPager page listener whose callbacks all do nothing, for places that need a
 * listener but no reaction.
 */
package listeners;

import androidx.viewpager.widget.ViewPager;

/** A page listener that does nothing. */
public final class NoOpListener implements ViewPager.OnPageChangeListener {
    /**
     * It has no state, so one instance serves every pager, and the private constructor keeps it
     * the only one.
     */
    public static final NoOpListener INSTANCE = new NoOpListener();

    private NoOpListener() {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
