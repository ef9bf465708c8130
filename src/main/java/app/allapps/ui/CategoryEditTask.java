/*
 * Defers a category update: when run, the captured editor updates the captured category id, always
 * with true as the middle argument, so only the enabled flag varies.
 */
package app.allapps.ui;

import com.yandex.launches.allapps.CategoryEditor;

public final class CategoryEditTask implements Runnable {
    public final CategoryEditor editor;
    public final String categoryId;
    public final boolean enabled;

    public CategoryEditTask(CategoryEditor categoryEditor, String categoryId, boolean enabled) {
        this.editor = categoryEditor;
        this.categoryId = categoryId;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        editor.updateCategory(categoryId, true, enabled);
    }
}
