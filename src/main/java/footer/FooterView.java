/*
 * Holds only the callback that a footer's retry uses, passing the endpoint to load again.
 */
package footer;

import requests.Endpoint;

/** A list's footer: its retry button asks the listener to load again. */
public class FooterView {
    public interface FooterListener {
        void retryLoad(Endpoint endpoint);
    }
}
