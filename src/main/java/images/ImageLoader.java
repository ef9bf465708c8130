/*
 * request ignores source and sizes and always returns a new ImageRequest built with the option
 * true.
 */
package images;

import app.icons.IconSizes;
import app.icons.IconSource;

/** Makes the requests that icon images are loaded into. */
public class ImageLoader {

    /** A new, empty request for icons of the source at the grid's size. */
    public ImageRequest request(IconSource source, IconSizes sizes) {
        return new ImageRequest(true);
    }
}
