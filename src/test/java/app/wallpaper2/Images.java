/*
 * Encodes a black RGB image of the given size as PNG bytes with ImageIO, so the wallpaper server
 * serves data that can really be decoded.
 */
package app.wallpaper2;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Real PNG files for the wallpaper server of a test. */
public final class Images {
    private Images() {}

    public static byte[] png(int width, int height) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // TYPE_INT_RGB has no alpha and starts out all zero, so the image is uniformly black.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
