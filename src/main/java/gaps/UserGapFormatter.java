/*
 * Builds the title once in the constructor and keeps it in text.
 */
package gaps;

import android.content.res.Resources;

import com.yandex.launches.R;
import com.yandex.messaging.internal.entities.UserGap;

import java.text.DateFormat;
import java.util.Date;

/** The title of a user's gap: its workflow's name and its first and last days. */
public class UserGapFormatter {
    public final String text;

    public UserGapFormatter(Resources resources, UserGap gap) {
        // Medium style in the default locale, with the gap's dates taken as epoch milliseconds.
        DateFormat dates = DateFormat.getDateInstance(DateFormat.MEDIUM);
        // A null workflow is looked up as an empty string, so fromString never gets null.
        String workflow = resources.getString(UserGap.Workflow.fromString(gap.workflow == null ? "" : gap.workflow).title);
        text = resources.getString(R.string.msg_user_gap_title, workflow,
                dates.format(new Date(gap.dateFrom)), dates.format(new Date(gap.dateTo)));
    }
}
