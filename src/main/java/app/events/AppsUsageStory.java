/*
 * A Story subclass whose constructor takes a context and keeps nothing from it.
 */
package app.events;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.launches.statistics.Story;

/** The statistics story of app usage; StoryManager registers it. */
public class AppsUsageStory extends Story {

	public AppsUsageStory(@NonNull Context context) {
	}
}
