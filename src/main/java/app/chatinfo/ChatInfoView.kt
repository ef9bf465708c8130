/*
 * Builds the chat info screen. At construction the chat info layout is inflated once into
 * contents, and every slot and button is looked up from it, so each of those ids must exist in
 * that layout. createView later wraps that same contents view in a vertical container, below
 * content built from toolbarUi, and passes the container to ChatInfoInitializer. The title view
 * comes from toolbarUi, not from the inflated layout.
 */
package app.chatinfo

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.yandex.bricks.BrickSlot
import com.yandex.bricks.BrickSlotView
import com.yandex.launches.R
import dsl.ScreenHost
import dsl.ScreenBrick
import dsl.ViewAttachable
import layouts.ContainerLayout
import themes.ThemedContexts
import toolbar.ToolbarUi

class ChatInfoView(activity: Activity, val toolbarUi: ToolbarUi) : ScreenBrick(activity) {

    /**
     * Must stay the first property, because the lookups below read from it and Kotlin runs
     * property initializers in declaration order. The inflated view is attached only when this
     * brick itself implements ViewAttachable. The cast fails if the layout's root is not a
     * LinearLayout.
     */
    val contents = ChatInfoInflater(R.layout.msg_b_chat_info_brick).invoke(
        ThemedContexts.themed(ctx, 0), 0, 0,
    ).also { ((this as Any) as? ViewAttachable)?.attach(it) } as LinearLayout
    val titleView: TextView = toolbarUi.title
    val headerSlot = BrickSlot(contents.findViewById<BrickSlotView>(R.id.chat_info_header_slot))
    val editSlot = BrickSlot(contents.findViewById<BrickSlotView>(R.id.chat_info_edit_slot))
    val notificationsSlot = BrickSlot(contents.findViewById<BrickSlotView>(R.id.chat_info_notifications_slot))
    val findInHistoryButton: TextView = contents.findViewById(R.id.chat_info_find_in_history_button)
    val mediaBrowserButton: View = contents.findViewById(R.id.media_browser)
    val inviteLinkSlot = BrickSlot(contents.findViewById<BrickSlotView>(R.id.chat_info_invite_link_slot))
    val participantsSlot = BrickSlot(contents.findViewById<BrickSlotView>(R.id.chat_info_participants_button_slot))
    val starredListSlot = BrickSlot(contents.findViewById<BrickSlotView>(R.id.chat_info_starred_list_slot))
    val reportSlot = BrickSlot(contents.findViewById<BrickSlotView>(R.id.chat_info_report_slot))
    val exitSlot = BrickSlot(contents.findViewById<BrickSlotView>(R.id.chat_info_exit_slot))

    /**
     * Inside this extension, `this` is the ScreenHost receiver, so the attach call below goes to
     * the host, not to the brick.
     */
    override fun ScreenHost.createView(): View {
        val container = ContainerLayout(ThemedContexts.themed(ctx, 0), 0, 0)
        if (this is ViewAttachable) {
            attach(container)
        }
        container.orientation = LinearLayout.VERTICAL
        container.addContent(ChatInfoContent(toolbarUi).invoke(ThemedContexts.themed(container.ctx, 0), 0, 0))
        container.setContent(contents, ChatInfoInitializer(container))
        return container
    }

    /**
     * Always inflates the layout given at construction with no parent and without attaching it;
     * its second and third arguments are not read.
     */
    private class ChatInfoInflater(private val layout: Int): (Context, Int, Int) -> View {

        override fun invoke(
            ctx: Context,
            resId: Int,
            attachToRoot: Int
        ): View {
            val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return inflater.inflate(layout, null, false)
        }
    }
}
