/*
 * Collects artists in the order they are added, which becomes the order they are drawn in.
 */
package drawables;

import java.util.ArrayList;
import java.util.List;

/** Collects the artists of an ArtistDrawable. */
public class ArtistDrawableBuilder {
    public final List<ArtistDrawable.Artist> artists = new ArrayList<>();

    public void addArtist(ArtistDrawable.Artist artist) {
        artists.add(artist);
    }
}
