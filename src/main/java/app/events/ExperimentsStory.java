/*
 * A Story subclass whose constructor accepts a context and keeps nothing from it.
 */
package app.events;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.launches.statistics.Story;

/** The statistics story of experiments; StoryManager registers it. */
public class ExperimentsStory extends Story {

	public ExperimentsStory(@NonNull Context context) {
	}
}
