/*
 * Subclasses make the screen's view in createView, which needs a ScreenHost receiver; ctx is the
 * activity itself.
 */
package dsl

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * A messenger screen built in code: its views are made with the activity's context, and the host
 * the screen is shown in asks it for its view.
 */
abstract class ScreenBrick(activity: Activity) {
    val ctx: Context = activity

    abstract fun ScreenHost.createView(): View
}
