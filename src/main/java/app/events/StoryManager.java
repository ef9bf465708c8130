/*
 * Dispatches events to registered stories on a worker thread and offers helpers that send
 * analytics events through Reporter while statistics are enabled. The constructor registers this
 * object as the shared instance and binds a handler to the worker thread's looper, with this class
 * as its callback. It also starts a task runner on the worker executor. handleMessage runs on that
 * thread for each message. An Event goes to every added story and then to every listener; a Story
 * in the message gets onMessage with the message's what code.
 */
package app.events;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import android.util.Log;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.NamedHandlerExecutor;
import app.common.StatsConfig;
import app.common.WorkerThread;
import app.guard.LauncherGuard;
import app.reporting.Reporter;
import app.util.ObserverList;
import app.util.TaskStarter;

import utils.Logger;
import utils.StringUtils;

import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.Story;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class StoryManager extends Statistics implements Handler.Callback {

	public static final int DEFAULT_FLAGS;

	static {
		DEFAULT_FLAGS = 0;
	}

	public final Context appContext;
	public final ObserverList<Story> listeners = new ObserverList<>();
	public final List<Story> pendingStories = new LinkedList<>();
	public final TaskStarter storyRunner;
	public final Handler workerHandler;
	public final Handler mainHandler;
	public final NamedHandlerExecutor storyExecutor;
	public final String packageName;

	public StoryManager(@NonNull Context context) {
		instance = this;
		WorkerThread workerThread = WorkerThread.get();
		workerHandler = new WorkerThread.WorkerHandler(workerThread.handlerThread.getLooper(), this);
		mainHandler = new Handler(context.getMainLooper());
		storyExecutor = new NamedHandlerExecutor(workerHandler, "StoryManager");
		appContext = context.getApplicationContext();
		LauncherGuard.init(context);
		packageName = "com.yandex.launches";
		storyRunner = new TaskStarter(new androidx.room.b0_2(this, 22), storyExecutor, LOG);
		storyRunner.start();
		Logger.print(Log.DEBUG, LOG.tag, "Created", null, null);
	}

	/**
	 * Links the story back to this manager so its logging calls reach the helpers below; stories
	 * added here receive each Event before listeners do.
	 */
	public final void addStory(@NonNull Story story) {
		story.manager = this;
		pendingStories.add(story);
	}

	/**
	 * Each logging helper does nothing while StatsConfig.enabled is false.
	 */
	public void logSimpleEvent(@NonNull String event) {
		if (StatsConfig.enabled) {
			Reporter.report(event, null);
		}
	}

	public void logEventWithValue(@NonNull String event, @NonNull String key, @Nullable Object value) {
		if (StatsConfig.enabled) {
			Reporter.report(event, Reporter.toJson(key, value));
		}
	}

	public void logNestedEvent(@NonNull String event, @NonNull String parentKey, @Nullable String key, @Nullable Object value) {
		if (StatsConfig.enabled) {
			Reporter.report(event, Reporter.toNestedJson(parentKey, key, value));
		}
	}

	public void logDeepEvent(@NonNull String event, @NonNull String parentKey, @NonNull String secondParentKey, @NonNull String key, @Nullable Object value) {
		if (StatsConfig.enabled) {
			// The JSON is built by hand with every part quoted, so the value is always a string,
			// e.g. keys a, b, c and value 5 give {"a":{"b":{"c":"5"}}}; a null value becomes "".
			Reporter.report(event, StringUtils.format("{%s:{%s:{%s:%s}}}", JSONObject.quote(parentKey), JSONObject.quote(secondParentKey), JSONObject.quote(key), JSONObject.quote(value != null ? value.toString() : "")));
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		Object msgObj = msg.obj;
		if (msgObj instanceof Event) {
			Event msgEvent = (Event) msgObj;
			for (Story story : pendingStories) {
				story.onEvent(msgEvent);
			}
			for (Story story : listeners) {
				story.onEvent(msgEvent);
			}
		} else if (msgObj instanceof Story) {
			Story story = (Story) msgObj;
			story.onMessage(msg.what);
		}
		// Every message is reported as handled, including ones that carry neither an Event nor a
		// Story.
		return true;
	}
}
