package androidx.emoji2.text;

import android.text.TextUtils;

import app.adapters.CategoryProvider;

/**
 * The app's merged task: run() does the step of case n on the target.
 * Case 2 (CategoryProvider) stores the set categories.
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
                provider.context.getSharedPreferences("categories", 0).edit()
                        .putString("categories", TextUtils.join(",", provider.cachedCategories.get())).apply();
                break;
            }
        }
    }
}
