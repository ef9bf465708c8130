/*
 * Matches the chat info pair: a factory that returns the ToolbarUi's existing toolbar, and an
 * initializer that re-lays out a view in the container.
 */
package app.chatinfo

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import layouts.ContainerLayout
import toolbar.ToolbarUi

/** The contact info screen's top part: the toolbar its host made. */
class ContactInfoContent(private val toolbarUi: ToolbarUi) : (Context, Int, Int) -> View {
    override fun invoke(ctx: Context, defStyleAttr: Int, defStyleRes: Int): View = toolbarUi.toolbar
}

/** Gives the contact info contents the container's height left below the toolbar. */
class ContactInfoInitializer(private val container: ContainerLayout) : (View) -> Unit {
    override fun invoke(view: View) {
        // With zero height and weight 1, the view takes all the height the other children of the
        // LinearLayout leave.
        container.updateViewLayout(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }
}
