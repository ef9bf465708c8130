/*
 * Turns suggest SDK callbacks into calls on a SuggestClickHandler. onSuggestAction dispatches on
 * the state value and on the suggest's runtime type, and sends both text and fact suggests to
 * onTextSuggestClick. Omnibox text and lists of shown suggests are passed on to the handler.
 */
package com.yandex.launches.search.suggest;

import android.net.Uri;
import android.util.Log;

import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.contact.ContactSuggest;

import app.core.GlobalAppState;
import suggestapi.SuggestController;
import suggestmvp.SuggestPosition;
import suggests.ApplicationSuggest;
import suggests.BaseSuggest;
import suggests.FactSuggest;
import suggests.NavigationSuggest;
import suggests.TextSuggest;
import suggests.WordSuggest;
import utils.Logger;

import java.util.Collections;
import java.util.List;

public class SuggestClickListener implements SuggestController.ClickListener {
    public static final Logger LOG = new Logger("SearchSuggestClickListener");
    public SuggestClickHandler controller;

    public SuggestClickListener(SuggestClickHandler controller) {
        this.controller = controller;
    }

    @Override
    public void onSuggestAction(BaseSuggest suggest, SuggestPosition touch, int suggestState) {
        // State 3 is dispatched by type in the order below, so a suggest that matches several
        // checks takes the first branch. Word suggests are only logged, and types not listed are
        // ignored.
        if (suggestState == 3) {
            if (suggest instanceof WordSuggest) {
                Logger.log(Log.DEBUG, LOG.tag, "On word suggest click %s", suggest, null);
            } else if (suggest instanceof TextSuggest) {
                Logger.log(Log.DEBUG, LOG.tag, "On text suggest click %s", suggest, null);
                // Text and fact clicks carry the fixed request id "click_by_mouse".
                this.controller.onTextSuggestClick(suggest.text, "click_by_mouse");
            } else if (suggest instanceof FactSuggest) {
                Logger.log(Log.DEBUG, LOG.tag, "On fact suggest click %s", suggest, null);
                this.controller.onTextSuggestClick(suggest.text, "click_by_mouse");
            } else if (suggest instanceof NavigationSuggest) {
                Logger.log(Log.DEBUG, LOG.tag, "On navigation suggest click %s", suggest, null);
                Uri uri = ((NavigationSuggest) suggest).url;
                // The URL is added to the global history before the handler opens it.
                GlobalAppState.INSTANCE.urlHistory.add(uri.toString());
                this.controller.onNavigationSuggestClick(suggest.text, ((NavigationSuggest) suggest).url, "click_by_mouse");
            } else if (suggest instanceof ApplicationSuggest) {
                Logger.log(Log.DEBUG, LOG.tag, "On application suggest click %s", suggest, null);
                // The suggest text is passed as the request id for the app lookup.
                this.controller.onApplicationSuggestClick(((ApplicationSuggest) suggest).getIntent(), suggest.text);
            } else if (suggest instanceof ContactSuggest) {
                Logger.log(Log.DEBUG, LOG.tag, "On contact suggest click %s", suggest, null);
                this.controller.onContactSuggestClick((ContactSuggest) suggest, touch);
            }
        } else if (suggestState == 7 && (suggest instanceof ApplicationSuggest)) {
            Logger.log(Log.DEBUG, LOG.tag, "On application suggest long click %s", suggest, null);
            this.controller.onApplicationSuggestLongClick((ApplicationSuggest) suggest, touch);
        }

    }

    @Override
    public void onSuggestSelected(BaseSuggest model) {
    }

    @Override
    public void onTextForOmnibox(final String text, final int start, final int end, final BaseSuggest suggest) {
        // The range is only logged; the handler receives just the text.
        Logger.log(Log.DEBUG, LOG.tag, "onTextForOmniBox s=%s, r=%d-%d, sr=%s", new Object[]{text, Integer.valueOf(start), Integer.valueOf(end), suggest}, null);
        this.controller.setOmniboxText(text);
    }

    @Override
    public void onSuggestsShown(String query, SuggestsContainer container) {
        Logger.log(Log.DEBUG, LOG.tag, "onSuggestsShown for query=%s", query, null);
        // A null container is passed on as an empty list.
        List contents = container != null ? container.e() : Collections.emptyList();
        this.controller.onSuggestsShown(contents);
    }
}
