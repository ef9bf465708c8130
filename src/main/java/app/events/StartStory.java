/*
 * Reports the first launch after install and how the initial experiment fetch went. Event 51
 * decides from preferences whether this is a first start and marks it done. Once per instance,
 * that event also reports clid, installer and grid size. Events 351 and 202 record the fetch start
 * time and its result. Event 236 turns those into a "first_app_load" report with a status text and
 * the elapsed time.
 */
package app.events;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.remote.ExperimentResult;
import app.reporting.Reporter;
import utils.StringUtils;

import com.android.quickstep.a1_2;
import com.yandex.launches.statistics.Story;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StartStory extends Story {

	/**
	 * Whether experiments were received; getExperimentStatus may clear it for failing result
	 * codes.
	 */
	public boolean received = false;
	@Nullable
	public ExperimentResult experimentResult = null;
	/**
	 * Zero means the fetch start time has not been recorded.
	 */
	public long startTime = 0;
	@NonNull
	public final SharedPreferences prefs;
	/**
	 * Guards the first-start report so it goes out at most once per instance, even if event 51
	 * repeats.
	 */
	public boolean firstStartHandled;

	public StartStory(@NonNull final Context context) {
		prefs = context.getSharedPreferences("StartStory", Context.MODE_PRIVATE);
		firstStartHandled = false;
	}

	@SuppressLint("SwitchIntDef")
	@Override
	public void onEvent(@NonNull Event ev) {
		switch (ev.type) {
			case 51:
				// Reads true when the key has never been written.
				boolean isFirstStart = prefs.getBoolean("com.yandex.launches.statistics.ApplicationStartStory.first_start_key", true);
				SharedPreferences.Editor editor = prefs.edit();
				if (isFirstStart) {
					// Looks for a first-start flag stored under another key among the first 10 entries
					boolean keyExists = false;
					int scanned = 0;
					Iterator iterator = a1_2.b(prefs);
					while (iterator.hasNext()) {
						Map.Entry entry = (Map.Entry) iterator.next();
						String key = (String) entry.getKey();
						// Any key containing the suffix counts, even one stored under a different
						// prefix; a value that is neither boolean nor string means not a first
						// start.
						if (key != null && key.contains(".first_start_key")) {
							Object value = entry.getValue();
							if (value instanceof Boolean) {
								isFirstStart = (Boolean) value;
							} else if (value instanceof String) {
								isFirstStart = Boolean.parseBoolean((String) value);
							} else {
								isFirstStart = false;
							}
							keyExists = true;
						}
						// Scanning stops after 10 entries whether or not a match was found.
						if (++scanned >= 10) {
							break;
						}
					}
					if (keyExists) {
						// When a matching key was found, every preference in this file is cleared
						// before the current key is written below.
						editor.clear().apply();
					}
				}
				// Written false on every start, so later starts read false from this key.
				editor.putBoolean("com.yandex.launches.statistics.ApplicationStartStory.first_start_key", false).apply();

				if (!firstStartHandled) {
					firstStartHandled = true;
					// Data must be a String array with clid at index 0 and installer at index 1; a
					// null installer is sent as an empty string.
					if (isFirstStart && ev.data != null) {
						int rows = FlagHelper.getInt(Preference.gridRows);
						int cols = FlagHelper.getInt(Preference.gridColumns);

						String[] data = (String[]) ev.data;
						String clid = data[0];
						String installer = data[1];
						final JSONObject root = new JSONObject();
						try {
							root.put("clid", clid);
							root.put("installer", installer == null ? "" : installer);
							JSONObject settings = new JSONObject();
							// The grid is rows:cols, e.g. 5 rows and 4 columns give "5:4".
							settings.put("grid", StringUtils.format("%d:%d", rows, cols));
							root.put("settings", settings);
						} catch (JSONException ignored) {
						}
						Reporter.report("first_app_launch", root.toString());
					}
				}
				break;
			case 202:
				received = ev.arg != 0;
				experimentResult = (ExperimentResult) ev.data;
				break;
			case 236: {
				final JSONObject root = new JSONObject();
				try {
					final JSONObject experiments = new JSONObject();
					long time = 0;
					String reason;
					if (experimentResult != null) {
						// Called before received is written below, because it may reset received
						// for failing codes.
						reason = getExperimentStatus();
						// Elapsed time is set only when both times are known and the result is
						// later, e.g. start 10000 and result 12500 give 2500; otherwise it stays
						// 0.
						if (startTime != 0 && experimentResult.time > startTime) {
							time = experimentResult.time - startTime;
						}
					} else {
						// Without a result: "OK" if received, "Not finished" once a start time was
						// recorded, otherwise "Not started".
						reason = received ? "OK" : startTime > 0 ? "Not finished" : "Not started";
					}
					experiments.put("received", received);
					experiments.put("reason", reason);
					experiments.put("time", time);
					root.put("experiments", experiments);
				} catch (JSONException ignored) {
				}
				Reporter.report("first_app_load", root.toString());
				break;
			}
			case 351:
				startTime = (long) ev.data;
				break;
		}
	}

	/**
	 * Maps the result code to a status text; codes 2, 3 and 4 and a missing result also clear
	 * received, and an unknown code returns an empty string.
	 */
	public final String getExperimentStatus() {
		String status = "";
		if (experimentResult == null) {
			status = "Unknown fail";
			received = false;
		} else {
			switch (experimentResult.code) {
				case 0:
					status = "Cache";
					break;
				case 1:
					status = "Server response " + experimentResult.message;
					break;
				case 2:
					status = "Server response " + experimentResult.message;
					received = false;
					break;
				case 3:
					status = "No Data";
					received = false;
					break;
				case 4:
					status = "Code exception";
					received = false;
					break;
			}
		}
		return status;
	}

}
