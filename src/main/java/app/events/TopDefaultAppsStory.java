/*
 * Collects default app names from event 140. When event 123 arrives with arg 0, it reports all of
 * them as a "make_default" event shaped {"top_default_apps":{name:1,...}}.
 */
package app.events;

import android.util.Log;
import androidx.annotation.NonNull;

import app.reporting.Reporter;
import utils.Logger;

import com.yandex.launches.statistics.Story;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class TopDefaultAppsStory extends Story {

	public static final Logger LOG = new Logger("TopDefaultAppsStory");

	/**
	 * A set, so a repeated name is reported once; it is not cleared after a report, so later
	 * reports include every name gathered so far.
	 */
	public HashSet<String> defaultApps = new HashSet<>();

	@Override
	public void onEvent(@NonNull Event ev) {
		switch (ev.type) {
			case 140:
				if (ev.data != null) {
					// Null data is skipped; anything else is stored as its string form.
					defaultApps.add(String.valueOf(ev.data));
				}
				break;
			case 123:
				boolean success = ev.arg == 0;
				if (success) {
					try {
						final JSONObject topDefaultsJs = new JSONObject();
						for (String app : defaultApps) {
							topDefaultsJs.put(app, 1);
						}
						Reporter.report("make_default", new JSONObject().put("top_default_apps", topDefaultsJs).toString());
					} catch (JSONException e) {
						Logger.print(Log.ERROR, LOG.tag, "eventIntroImport", null, null);
					}
				}

				break;
		}
	}
}
