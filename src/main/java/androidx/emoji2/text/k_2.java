/*
 * Runnable with three steps chosen by n: saving a category provider's cached list, telling a voice
 * service that its sound models changed, and setting up the wallpaper screen's preview after the
 * first layout. Case 29 reads the guideline the layout produced, so it has to run once layout is
 * done and only while the fragment's view exists.
 */
package androidx.emoji2.text;

import android.content.Context;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapters.CategoryProvider;
import app.wallpaper.WallpaperInstallFragment;

/**
 * The app's merged task: run() does the step of case n on the target.
 * Case 2 (CategoryProvider) stores the set categories.
 * Case 13 (SecondaryVoiceInteractionService) tells the service that the voice manager's sound models changed.
 * Case 29 (WallpaperInstallFragment) follows the preview's first layout: the guideline ends of the
 * narrow and wide preview, the launcher's workspace over it, and the presenter's content.
 */
public final class k_2 implements Runnable {
    public final Object target;
    public final int n;

    public k_2(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 2: {
                CategoryProvider provider = (CategoryProvider) target;
                // The categories are joined with commas into one string under the key
                // "categories"; for example news and sport are stored as "news,sport". apply()
                // writes the value in the background.
                provider.context.getSharedPreferences("categories", Context.MODE_PRIVATE).edit()
                        .putString("categories", TextUtils.join(",", provider.cachedCategories.get())).apply();
                break;
            }
            case 13:
                ((com.yandex.assistanu.core.sdk.SecondaryVoiceInteractionService) target).onSoundModelsChanged();
                break;
            case 29: {
                WallpaperInstallFragment fragment = (WallpaperInstallFragment) target;
                // The view may be gone by the time this runs; in that case nothing is touched.
                if (!fragment.isViewAvailable()) {
                    break;
                }
                // The narrow end is the end margin the inflated guideline has; the wide end is 0,
                // which reaches the edge.
                fragment.narrowGuidelineEnd = ((ConstraintLayout.LayoutParams) fragment.endGuideline.getLayoutParams()).guideEnd;
                fragment.wideGuidelineEnd = 0;
                // maxGuidelineEnd starts at the narrow end, which is the larger of the two because
                // the wide end is 0.
                fragment.maxGuidelineEnd = fragment.narrowGuidelineEnd;
                // For example, with a narrow end of 120px, wide mode sets 0 and narrow mode keeps
                // 120.
                fragment.endGuideline.setGuidelineEnd(fragment.wideViewEnabled ? fragment.wideGuidelineEnd : fragment.narrowGuidelineEnd);
                if (fragment.backgroundDrawable != null) {
                    // The drawable's mode follows the same flag, 1 for wide and 2 for narrow,
                    // before the drawable is set on the launcher preview.
                    fragment.backgroundDrawable.setMode(fragment.wideViewEnabled ? 1 : 2);
                    fragment.launcherPreview.setImageDrawable(fragment.backgroundDrawable);
                }
                // The presenter is told last, once the sizes and the background are in place.
                fragment.presenter.onViewReady();
                break;
            }
        }
    }
}
