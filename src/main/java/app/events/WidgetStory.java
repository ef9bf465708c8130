/*
 * A Story subclass whose constructor accepts a context and keeps nothing from it.
 */
package app.events;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.launches.statistics.Story;

/** The statistics story of widgets; StoryManager registers it. */
public class WidgetStory extends Story {

	public WidgetStory(@NonNull Context context) {
	}
}
