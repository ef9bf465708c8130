/*
 * Inflates an app rating pager into the search zero-suggest block and forwards open, close,
 * destroy and grid changes to it. reset and onItemRemoved do nothing.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;

import com.yandex.launches.R;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.search.views.AppRatingPager;

import model.BoundItem;
import suggestviews.ZeroSuggestController;

public class AppsZeroSuggestController implements ZeroSuggestController {

    public final AppRatingPager appRatingPager;

    public AppsZeroSuggestController(SearchRootView root) {
        LayoutInflater.from(root.getContext()).inflate(R.layout.yandex_search_apps_no_input, root.getZeroSuggestBlock(), true);
        appRatingPager = root.getZeroSuggestBlock().findViewById(R.id.app_rating);
        appRatingPager.setOnLongClickListener(root);
    }

    @Override
    public void open() {
        appRatingPager.open();
    }

    @Override
    public void reset() {
    }

    @Override
    public int indexOfZeroSuggestView(View zeroSuggestView) {
        return appRatingPager.indexOfItem(zeroSuggestView);
    }

    @Override
    public void close() {
        appRatingPager.close();
    }

    @Override
    public void destroy() {
        appRatingPager.destroy();
    }

    @Override
    public void setProgress(float progress) {
        // Alpha stays 0 up to progress 0.6 and reaches 1 at progress 1, so 0.8 gives 0.5. Scale
        // runs from 0.9 at progress 0 to 1 at progress 1, and only the X axis is scaled.
        float alpha = Math.max(0, Math.min(1, (progress - 0.6f) / 0.4f));
        appRatingPager.setAlpha(alpha);
        float scale = 0.9f + progress * (1f - 0.9f);
        appRatingPager.setScaleX(scale);
    }

    @Override
    public void applyGridConfig() {
        appRatingPager.applyGridConfig();
    }

    @Override
    public void onItemRemoved(BoundItem item) {
    }
}
