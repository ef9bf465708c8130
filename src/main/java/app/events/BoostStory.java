/*
 * Reports boost-related events through the story's manager, mostly as single key-value events
 * under "boost" or "boost_notification". The two press events carry percentages before and after,
 * which reportBoost wraps together with the press method in a nested "boost_pressed" object.
 */
package app.events;

import androidx.annotation.NonNull;

import app.reporting.Reporter;

import com.yandex.launches.statistics.Story;

import org.json.JSONException;
import org.json.JSONObject;

public class BoostStory extends Story {

	@Override
	public void onEvent(@NonNull Event ev) {
		switch (ev.type) {
			case 196:
				manager.logEventWithValue("boost", "dialog_shown", 1);
				break;
			case 194:
				// Arg 0 marks the default source; any other value counts as manual.
				String source = ev.arg == 0 ? "default" : "manual";
				manager.logEventWithValue("boost", "added", source);
				break;
			case 195:
				manager.logEventWithValue("boost", "deleted", 1);
				break;
			case 197:
				// Only arg 1 counts as dismissed; every other value reports pressed.
				String action = ev.arg == 1 ? "dismissed" : "pressed";
				manager.logEventWithValue("boost_notification", "promo", action);
				break;
			case 191:
				// Arg holds the percent before and data the percent after, unboxed from an
				// Integer; 192 differs only in marking the press as coming from the notification.
				reportBoost(ev.arg, (int) ev.data, false);
				break;
			case 192:
				reportBoost(ev.arg, (int) ev.data, true);
				break;
			case 193:
				manager.logEventWithValue("boost", "shared", 1);
				break;
		}
	}

	public final void reportBoost(int before, int after, boolean fromNotification) {
		try {
			JSONObject boostJson = new JSONObject();
			boostJson.put("percent_before", before);
			boostJson.put("percent_after", after);
			boostJson.put("method", fromNotification ? "notification" : "homescreen");
			final JSONObject resultJson = new JSONObject();
			// E.g. before 80 and after 45 from the home screen give
			// {"boost_pressed":{"percent_before":80,"percent_after":45,"method":"homescreen"}}.
			resultJson.put("boost_pressed", boostJson);

			Reporter.report("boost", resultJson.toString());
		} catch (JSONException e) {
			// A JSON failure is printed and the report is skipped.
			e.printStackTrace();
		}
	}
}
