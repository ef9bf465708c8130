/*
 * A plain ViewPager subclass with only the constructor that layout inflation calls.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the weather details pages. */
public class WeatherPager extends ViewPager {

    public WeatherPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
