/*
 * Declares the callback a list source uses to get its list; the raw List carries no element type.
 */
package lists;

import java.util.List;

/** A list shown by the source; the provider hands it the list. */
public class ListSource {
    public interface ListProvider {
        List getList();
    }
}
