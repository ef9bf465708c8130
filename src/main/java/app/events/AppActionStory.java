/*
 * Turns launcher events into analytics reports about apps: launches, and follow-up actions such as
 * moving, docking, removal, uninstall or info on an item captured earlier. StatsHelper gathers
 * details from recorded events. onEvent either snapshots those details into currentInfo or reports
 * them at once. sendEvent serializes a LaunchInfo with buildEventJson and hands the JSON to
 * Reporter. lastEventTime and previousEventTime carry timing between events, so each report holds
 * the gap since an earlier event. After a launch, the app's component may also be registered with
 * the cards observable unless a blacklist rule covers its place.
 */
package app.events;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.adapters.AppContext;
import app.allapps.ui.ObserverDispatcher;
import app.cards.EventSource;
import app.core.GlobalAppState;
import experiments.ExperimentManager;
import app.experiments.ExperimentParameter;
import androidx.core.util.Pair;
import app.observe.Observable;
import observers.HandlerObserver;
import app.reporting.Reporter;
import app.theme.Theme;
import app.util.BuildFlags;
import utils.Logger;
import utils.StringUtils;
import app.vanga.VangaHelper;
import app.vanga.VangaObservable;
import app.vanga.VangaRule;

import com.yandex.launches.R;
import app.icons.IconPack;
import com.yandex.launches.statistics.StatsHelper;
import com.yandex.launches.statistics.Story;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActionStory extends Story {

	@NonNull
	public static final Logger LOG = new Logger("AppActionStory");

	@NonNull
	public final Context context;
	@NonNull
	public StatsHelper statsHelper;
	@Nullable
	public Theme theme = null;

	/**
	 * Time of the most recent event that updates it, and -1 until the first such event; launch
	 * reports measure their time from it.
	 */
	public long lastEventTime = -1;
	/**
	 * Copy of lastEventTime taken when event 16 captures currentInfo, so follow-up reports under
	 * event 19 measure from the event before the capture rather than from the capture itself.
	 */
	public long previousEventTime = -1;

	/**
	 * Snapshot taken by event 16 and consumed by the next event 19; events 14, 32, 18 and 147 drop
	 * it, so it isn't reported after any of them.
	 */
	@Nullable
	public LaunchInfo currentInfo;
	/**
	 * Built with the global experiment manager when app state exists; with a null manager the
	 * blacklist lookup below falls back to the default rules.
	 */
	@NonNull
	public VangaHelper vangaHelper = new VangaHelper(GlobalAppState.INSTANCE != null ? GlobalAppState.INSTANCE.experimentManager : null);

	/**
	 * Observer callbacks registered with the cards observable are posted to the main thread
	 * through this handler.
	 */
	@NonNull
	public Handler mainHandler = new Handler(Looper.getMainLooper());

	public AppActionStory(@NonNull final Context context) {
		this.context = context;
		if (GlobalAppState.INSTANCE != null) {
			theme = GlobalAppState.INSTANCE.theme;
		}
		statsHelper = new StatsHelper();
	}

	@Override
	@SuppressLint("SwitchIntDef")
	public void onEvent(@NonNull final Event ev) {
		switch (ev.type) {
			case 13:
			case 27:
				statsHelper.record(ev);
				lastEventTime = ev.time;
				break;
			case 14:
			case 32:
				lastEventTime = ev.time;
				currentInfo = null;
				statsHelper.record(ev);
				break;
			case 18:
			case 147:
				lastEventTime = ev.time;
				currentInfo = null;
				break;
			case 19:
				// Only a snapshot with state 0 yields a report, and its time is now minus
				// previousEventTime, e.g. previousEventTime 1000 and now 4500 give 3500.
				if (currentInfo != null && currentInfo.state == 0) {
					final int reason = ev.arg;
					final long now = ev.time;
					switch (reason) {
						case 3000:
							sendEvent("app_dock", currentInfo, previousEventTime, now);
							break;
						case 4008:
							sendEvent("app_uninstall", currentInfo, previousEventTime, now);
							break;
						case 4007:
							sendEvent("app_info", currentInfo, previousEventTime, now);
							break;
						case 4006:
						case 4012:
							sendEvent("app_workspace_remove", currentInfo, previousEventTime, now);
							break;
						default:
							// Any other reason from 1 to 1000 counts as a move; reasons outside
							// that range report nothing.
							if (reason >= 1 && reason <= 1000) {
								sendEvent("app_move", currentInfo, previousEventTime, now);
							}
					}
				}
				// Cleared whether or not a report went out, so one snapshot produces at most one
				// follow-up report.
				currentInfo = null;
				break;
			case 25:
			case 35:
			case 53:
			case 54:
			case 141:
			case 142:
			case 143:
			case 144:
				statsHelper.record(ev);
				break;
			case 16:
				// Events that StatsHelper rejects for the info it holds are ignored entirely,
				// leaving all timing state unchanged.
				if (!StatsHelper.isValid(ev, statsHelper.info)) {
					return;
				}
				statsHelper.record(ev);

				// Order matters: the info is taken before reset(), and the old lastEventTime is
				// saved before it is overwritten below.
				currentInfo = statsHelper.info;
				previousEventTime = lastEventTime;
				statsHelper.reset();

				lastEventTime = ev.time;
				break;
			case 20:
				if (!StatsHelper.isValid(ev, statsHelper.info)) {
					return;
				}
				statsHelper.record(ev);
				// A launch measures its time from the last event before it, unlike the follow-up
				// reports.
				sendEvent("app_launch", statsHelper.info, lastEventTime, ev.time);

				final LaunchInfo info = statsHelper.info;
				final EventSource cardsSource = GlobalAppState.INSTANCE.cardsSource;
				// Observation is attempted only when the cards source is ready and its observable
				// is a VangaObservable.
				final Observable observable = cardsSource.ready.get() ? cardsSource.observable : null;

				if (observable instanceof VangaObservable) {
					final VangaHelper helper = vangaHelper;
					final ComponentName component = info.component;
					final String shortName = component != null ? component.toShortString() : null;
					final String container = info.container;
					final String containerPart = info.containerPart;
					// The launch is observed unless its place matches a blacklist rule
					boolean needObserve;
					// Without a component name or a container the launch is not observed at all.
					if (shortName != null && container != null) {
						List<VangaRule> rules;
						final ExperimentManager experiments = helper.experimentManager;
						if (experiments != null) {
							final ExperimentParameter param = experiments.getParameter("vanga_places_blacklist");
							if (param != null) {
								final Pair cache = helper.cache;
								// Rules are cached under the parameter's hash code, so an
								// unchanged parameter is not parsed again on the next launch.
								if (cache != null && param.hashCode() == ((Number) cache.first).intValue()) {
									rules = (List<VangaRule>) cache.second;
								} else {
									final String value = param.value;
									ArrayList<VangaRule> parsed;
									if (value == null || StringUtils.isBlank(value)) {
										Logger.error("VangaExperimentHelper", "failed to parse " + param.name,
												new IllegalArgumentException("Value is null or blank"));
										parsed = null;
									} else {
										try {
											// The value must be a JSON array of objects, each with
											// a required container string and an optional
											// containerParts string array; every string goes
											// through checkValue, and any exception discards the
											// whole list.
											final JSONArray rulesJson = new JSONArray(value);
											final int length = rulesJson.length();
											parsed = new ArrayList<>(length);
											for (int i = 0; i < length; i++) {
												final JSONObject ruleJson = rulesJson.getJSONObject(i);
												final String ruleContainer = ruleJson.getString("container");
												helper.checkValue(ruleContainer);
												ArrayList<String> parts;
												if (ruleJson.has("containerParts")) {
													final JSONArray partsJson = ruleJson.getJSONArray("containerParts");
													final int partsLength = partsJson.length();
													parts = new ArrayList<>(partsLength);
													for (int j = 0; j < partsLength; j++) {
														final String part = partsJson.getString(j);
														helper.checkValue(part);
														parts.add(part);
													}
												} else {
													parts = null;
												}
												parsed.add(new VangaRule(ruleContainer, parts));
											}
										} catch (Exception e) {
											final String message = "failed to parse " + param.name;
											if (!BuildFlags.IS_DEBUG) {
												Logger.warn("VangaExperimentHelper", message, e);
											} else {
												Logger.error("VangaExperimentHelper", message, e);
											}
											parsed = null;
										}
									}
									// The default rules used after a failed parse are cached as
									// well, so a bad value is not re-parsed on every launch.
									if (parsed == null) {
										rules = (List<VangaRule>) VangaHelper.defaultRules.getValue();
									} else {
										rules = parsed;
									}
									helper.cache = new Pair<>(param.hashCode(), rules);
									if (rules == null) {
										rules = (List<VangaRule>) VangaHelper.defaultRules.getValue();
									}
								}
							} else {
								rules = (List<VangaRule>) VangaHelper.defaultRules.getValue();
							}
						} else {
							rules = (List<VangaRule>) VangaHelper.defaultRules.getValue();
						}
						boolean blacklisted = false;
						for (VangaRule rule : rules) {
							if (Objects.equals(rule.container, container)) {
								final Collection<String> parts = rule.containerParts;
								// A rule without parts blacklists the whole container, otherwise
								// only the listed parts; e.g. a rule with container "A" and parts
								// ["p1"] blocks a launch from A/p1 but not from A/p2.
								if (parts == null || parts.isEmpty()
										|| (containerPart != null && rule.containerParts.contains(containerPart))) {
									blacklisted = true;
									break;
								}
							}
						}
						needObserve = !blacklisted;
					} else {
						needObserve = false;
					}
					if (needObserve) {
						((VangaObservable) observable).observe(info.component.toShortString(), new HandlerObserver(mainHandler, new ObserverDispatcher(this, 2)));
					}
				}
				// Reset even when observation was skipped, so the next gesture starts from empty
				// state.
				statsHelper.reset();
				break;
		}
	}

	@NonNull
	public String buildEventJson(@NonNull final LaunchInfo info, final long previousEventTime, final long now) throws JSONException {
		// Builds {packageName, className, time, place:{container:{containerPart:{position,
		// key:value}}}, settings:{theme, icons_pack}}.
		final JSONObject root = new JSONObject();
		root.put("packageName", info.getPackageName());
		root.put("className", info.getClassName());
		root.put("time", now - previousEventTime);

		final JSONObject pos = new JSONObject();
		final String screen;
		// A column below 0 leaves position out; with a row as well, the localized icon-position
		// format gets column then row, otherwise only the column is written, e.g. column 2 gives
		// "2".
		if (info.column > -1) {
			if (info.row > -1) {
				screen = StringUtils.format(context.getString(R.string.metrica_icon_position), info.column, info.row);
			} else {
				screen = StringUtils.format("%d", info.column);
			}
			pos.put("position", screen);
		}
		if (info.key != null) {
			pos.put(info.key, info.value);
		}

		final JSONObject cont = new JSONObject();
		// Without a containerPart the position object is dropped and the container maps to an
		// empty object.
		if (info.containerPart != null) {
			cont.put(info.containerPart, pos);
		}
		final JSONObject place = new JSONObject();
		place.put(info.container, cont);
		root.put("place", place);

		final JSONObject settingsJs = new JSONObject();
		// The theme title is empty when no theme was available at construction.
		final String themeName = theme != null ? theme.getData().getTitle() : "";
		settingsJs.put("theme", themeName);
		if (AppContext.instance != null) {
			IconPack iconsPack = AppContext.instance.iconManager.getIconPack();
			if (iconsPack != null) {
				settingsJs.put("icons_pack", iconsPack.type.name());
			}
		}
		root.put("settings", settingsJs);

		return root.toString();
	}

	public void sendEvent(@NonNull final String event, @NonNull final LaunchInfo info, final long previousEventTime, final long now) {
		String json = null;
		// Any failure while building is logged and nothing is reported.
		try {
			json = buildEventJson(info, previousEventTime, now);
		} catch (Exception e) {
			Logger.error(LOG.tag, e.getLocalizedMessage(), e);
		}
		if (json != null) {
			// Launches go through reportImmediately; every other event takes the regular report
			// path.
			if ("app_launch".equals(event)) {
				Reporter.reportImmediately(event, json);
			} else {
				Reporter.report(event, json);
			}
		}
	}
}
