/*
 * A Story subclass; its constructor takes a context but stores nothing.
 */
package app.events;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.launches.statistics.Story;

/** The statistics story of badges; StoryManager registers it. */
public class BadgeStory extends Story {

	public BadgeStory(@NonNull Context context) {
	}
}
