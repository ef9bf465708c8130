package km;

import android.content.Context;

/**
 * Stand-in for the search app's page prerendering (an outside app): a session keeps the queries it
 * was given and whether it was stopped. NONE stands for no search app.
 */
public final class Prerender {

    private Prerender() {}

    public interface Factory {
        Factory NONE = (context, clid) -> null;

        Session create(Context context, String clid);

        class Session {
            public final java.util.List<String> prerendered = new java.util.ArrayList<>();
            public String pending;
            public boolean stopped;

            public void update(String query) {
                pending = query;
            }

            public void prerender(String query) {
                prerendered.add(query);
            }

            public void stop() {
                stopped = true;
            }
        }
    }
}
