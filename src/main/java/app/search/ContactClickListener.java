/*
 * Click handler for one contact suggest. It records the contact's position in statistics, then
 * forwards the click to the listener that the contacts view holds at click time.
 */
package app.search;

import android.view.View;

import com.android.launcher3.BubbleTextView;
import com.yandex.launches.search.innersuggest.ContactsSuggestView;
import com.yandex.launches.statistics.Statistics;

public final class ContactClickListener implements View.OnClickListener {
    public final BubbleTextView bubbleView;
    public final ContactsSuggestView contactsView;
    public final int position;

    @Override
    public final void onClick(final View view) {
        Statistics.onContactSuggestClick(position);
        // The bubble view is passed on, not the clicked view. If no listener is set, only the
        // statistic is recorded.
        View.OnClickListener listener = contactsView.contactClickListener;
        if (listener != null) {
            listener.onClick(bubbleView);
        }
    }

    public ContactClickListener(final ContactsSuggestView contactsView, final int position,
                                final BubbleTextView bubbleView) {
        this.contactsView = contactsView;
        this.position = position;
        this.bubbleView = bubbleView;
    }
}
