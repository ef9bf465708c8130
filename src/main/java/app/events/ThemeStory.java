/*
 * A Story subclass; its constructor takes a context but stores nothing.
 */
package app.events;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.launches.statistics.Story;

/** The statistics story of themes; StoryManager registers it. */
public class ThemeStory extends Story {

	public ThemeStory(@NonNull Context context) {
	}
}
