package suggestmvp;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.yandex.suggest.SearchContext;
import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.SuggestsContainer;

import suggestapi.SuggestController;
import suggestapi.SuggestEvents;
import suggests.BaseSuggest;
import suggests.FactSuggest;
import suggests.TextSuggest;
import suggests.WordSuggest;

/**
 * Stand-in for the suggest SDK's presenter (an outside library). A query change schedules a
 * request on the main thread; the provider's answer goes to the view and then to the click
 * listener's onSuggestsShown. Touches on the list run rootCallback, clicks go to the click
 * listener and then take the library's own action.
 */
public class SearchController implements SuggestPresenter {
    public static final int STATE_CLICK = 3;
    public static final int STATE_LONG_CLICK = 7;

    public final SuggestProvider provider;
    public SuggestsView view;
    public SuggestController.ClickListener clickListener;
    /** Run when the user touches the suggest list. */
    public Runnable rootCallback;
    public SuggestEvents.Listener eventsListener;
    public boolean queryFromSuggest;
    public final RequestScheduler requestScheduler = new RequestScheduler();
    public String query = "";
    public SearchContext session;
    public String lastFinishReason;
    public SuggestsContainer shown;
    public final State state = new State();
    public boolean enabled = true;

    public int textSuggestsMaxCount = 4;
    public boolean factsEnabled;
    public int wordSuggestsMaxLines = -1;
    public boolean wordsEnabled = true;
    public boolean appsEnabled = true;
    public boolean contactsEnabled = true;

    public SearchController(SuggestProvider provider) {
        this.provider = provider;
    }

    public void onQueryChanged(String query, int cursorPosition, boolean fromSuggest) {
        this.query = query == null ? "" : query;
        this.queryFromSuggest = fromSuggest;
        requestScheduler.schedule(this::request);
    }

    /** Drops the shown suggests; the next query change asks the provider again. */
    public void reloadSuggests() {
        requestScheduler.cancel();
        shown = null;
    }

    public void request() {
        if (!enabled) {
            return;
        }
        SuggestsContainer container = provider.suggest(query, textSuggestsMaxCount, factsEnabled,
                wordsEnabled ? wordSuggestsMaxLines : 0, appsEnabled, contactsEnabled);
        shown = container;
        if (view != null) {
            view.showSuggests(container);
        }
        if (clickListener != null) {
            clickListener.onSuggestsShown(query, container);
        }
    }

    public void setLocation(double latitude, double longitude) {
        state.latitude = latitude;
        state.longitude = longitude;
    }

    public void setTrackingInfo(String requestId, String trackingSource) {
        state.requestId = requestId;
        state.trackingSource = trackingSource;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The changed state is sent with a new request for the current query. */
    public void onStateChanged() {
        requestScheduler.schedule(this::request);
    }

    public void onListTouched() {
        if (rootCallback != null) {
            rootCallback.run();
        }
    }

    /**
     * Tells the click listener; then a clicked word completion goes into the input, and a clicked
     * query or answer is searched on the web.
     */
    public void onSuggestAction(BaseSuggest suggest, SuggestPosition position, int state) {
        if (clickListener != null) {
            clickListener.onSuggestAction(suggest, position, state);
        }
        if (state != STATE_CLICK) {
            return;
        }
        if (suggest instanceof WordSuggest) {
            onTextForInput(suggest);
        } else if (suggest instanceof TextSuggest || suggest instanceof FactSuggest) {
            Intent search = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, suggest.text)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                provider.context.startActivity(search);
            } catch (ActivityNotFoundException e) {
                // No app searches the web on this device.
            }
        }
    }

    /** True for the suggests that stand for a search query. */
    public static boolean isQuery(BaseSuggest suggest) {
        return suggest instanceof TextSuggest || suggest instanceof WordSuggest || suggest instanceof FactSuggest;
    }

    /** Puts a query suggest's text into the input. */
    public void onTextForInput(BaseSuggest suggest) {
        if (clickListener != null && isQuery(suggest)) {
            String text = suggest.text;
            clickListener.onTextForOmnibox(text, 0, text.length(), suggest);
        }
    }

    /** A new session; a null context gets a fresh one from the provider. */
    public void startSession(SearchContext context) {
        session = context != null ? context : provider.a();
        lastFinishReason = null;
    }

    public void finishSession(String reason) {
        session = null;
        lastFinishReason = reason;
    }

    public boolean isSessionStarted() {
        return session != null;
    }

    /** Runs one pending request on the main thread; a new one replaces it. */
    public static class RequestScheduler {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public Runnable pending;

        public void schedule(Runnable request) {
            cancel();
            pending = request;
            handler.post(request);
        }

        public void cancel() {
            if (pending != null) {
                handler.removeCallbacks(pending);
                pending = null;
            }
        }
    }

    /** The parameters sent with each request. */
    public static class State {
        public double latitude;
        public double longitude;
        public String requestId;
        public String trackingSource;
        /** The tracking query. */
        public String f;
        /** Whether the user's location may be sent. */
        public boolean k;
        /** The user's identity. */
        public final Identity b = new Identity();

        /** Sets the identity: its token and uid. */
        public void a(String token, String uid) {
            b.a = token;
            b.b = uid;
        }
    }

    /** A signed-in user's token and uid; the uid is null when nobody is signed in. */
    public static class Identity {
        public String a;
        public String b;
    }
}
