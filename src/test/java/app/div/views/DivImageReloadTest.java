/*
 * Checks that a card's image and gif views reload when the expression behind their address
 * changes. Both views are bound through their binders to variables in the Div2View's expression
 * resolver. Loads are completed by loadAll, which idles the WorkerThread's looper and then the
 * main looper, in that order. The test also checks the placeholder color shown before loading, and
 * that setting the same address again keeps the existing load.
 */
package app.div.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;

import app.common.WorkerThread;
import app.home.DivGifData;
import app.home.DivImageData;

import binders.ImageBinder;

import com.yandex.div.core.view2.Div2View;

import expressions.Expression;

import java.io.File;
import java.nio.file.Files;

import loading.DivImageLoader;
import loading.ImageLoadReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import widgets.DivGifView;
import widgets.DivImageView;

@RunWith(RobolectricTestRunner.class)
public class DivImageReloadTest {

    /**
     * Writes three bytes to a temporary file, so each address points to a distinct file that
     * exists.
     */
    private static Uri file(String name) throws Exception {
        File file = File.createTempFile(name, ".png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return Uri.fromFile(file);
    }

    private static void loadAll() {
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCardsImageAndGifReloadWhenTheirAddressChanges() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Div2View card = new Div2View(context);
        Uri first = file("first");
        Uri second = file("second");
        // Both variables start on the same file; the image reads photo and the gif reads anim.
        card.expressionResolver.set("photo", first);
        card.expressionResolver.set("anim", first);

        DivImageView image = new DivImageView(context);
        new DivImageBinder(new ImageBinder(), new DivImageLoader()).bindImage(image, new DivImageData(
                Expression.variable("photo"), Expression.constant(true), null, Expression.constant(0xFF00AA00)), card);
        DivGifView gif = new DivGifView(context);
        new DivGifBinder(new ImageBinder(), new DivImageLoader()).bindGif(gif,
                new DivGifData(Expression.variable("anim"), null, Expression.constant(0xFF0000AA)), card);
        // Before any looper runs, the image shows the placeholder color given in its data.
        assertEquals(0xFF00AA00, ((ColorDrawable) image.getDrawable()).getColor());
        loadAll();
        assertTrue(image.isImageLoaded());
        assertEquals(first, image.getImageUrl$div_release());
        assertTrue(gif.isImageLoaded());

        // Changing the variables clears the loaded state at once, before any looper runs, so the
        // old image is not shown for the new address.
        card.expressionResolver.set("photo", second);
        card.expressionResolver.set("anim", second);
        assertFalse(image.isImageLoaded());
        assertNull(image.loadedImage);
        assertFalse(gif.isImageLoaded());
        loadAll();
        assertEquals(second, image.getImageUrl$div_release());
        assertEquals(second, gif.getGifUrl$div_release());

        // The address it already loaded from starts no new load.
        ImageLoadReference loaded = card.loadReferences.get(image);
        // Setting the same value again starts no new load: the view's load reference stays the
        // same object and the image stays loaded.
        card.expressionResolver.set("photo", second);
        assertSame(loaded, card.loadReferences.get(image));
        assertTrue(image.isImageLoaded());
    }
}
