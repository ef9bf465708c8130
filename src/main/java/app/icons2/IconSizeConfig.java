/*
 * Reads the top-sites icon dimensions from resources and rates candidate icon sizes against them.
 */
package app.icons2;

import android.content.Context;

import com.yandex.launches.R;

public class IconSizeConfig {
    public final int smallSize;
    public final int maxSize;
    public final int radius;
    public final int midSize;

    public IconSizeConfig(final Context context) {
        this.smallSize = context.getResources().getDimensionPixelSize(R.dimen.search_top_sites_icon_size_small);
        this.maxSize = context.getResources().getDimensionPixelSize(R.dimen.search_top_sites_icon_size_max);
        this.radius = context.getResources().getDimensionPixelSize(R.dimen.search_top_sites_icon_radius);
        // midSize lies 1% of the way from smallSize to maxSize; with small 48 and max 192, the
        // offset is 1.44 and midSize is 49.
        float offset = 0.01F * (float)(this.maxSize - this.smallSize);
        this.midSize = this.smallSize + (int)offset;
    }

    // Rates an icon of the given size; sizes near the small size or at least the max size score highest.
    public float computeIconScale(final int size) {
        // Worked scores with small 48 and max 192: 10 gives 0, 40 gives 12.5, 48 gives 110, 96
        // gives 5000, 192 gives 1000000 and 384 gives 500000. So the max size ranks first, larger
        // sizes fall off, and the small size ranks below every mid-range size.
        float score;
        if (size < 16) {
            score = 0.0F;
        } else {
            if (size < this.midSize) {
                if (size == this.smallSize) {
                    score = 110.0F;
                } else {
                    score = 100.0F / (float)Math.abs(size - this.smallSize);
                }
            } else if (size < this.maxSize) {
                // Rises toward 10000 as size approaches maxSize.
                score = (float)size * 10000.0F / (float)this.maxSize;
            } else {
                score = (float)this.maxSize * 1000000.0F / (float)size;
            }
        }

        return score;
    }
}
