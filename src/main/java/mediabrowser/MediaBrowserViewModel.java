/*
 * Keeps the browser's items for each media kind; the EnumMap keeps keys in enum order and rejects
 * null keys.
 */
package mediabrowser;

import androidx.lifecycle.ViewModel;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The media browser's items of each kind, kept while its activity is recreated. */
public class MediaBrowserViewModel extends ViewModel {
    public final Map<MediaBrowserType, List<?>> items = new EnumMap<>(MediaBrowserType.class);
}
