package com.yandex.launches.alice;

import android.app.Activity;

/**
 * The launcher's screen that the voice assistant opens for its account steps; the assistant's
 * screens opened from it stay open.
 */
public class AliceAccountManagerLauncherActivity extends Activity {
}
