/*
 * Builds the contact info screen in the same way as the chat info screen. The contact layout is
 * inflated once at construction into contents, and each button, text view, switch, avatar and list
 * is looked up from it, so their ids must exist there. The gaps list is set up at construction
 * with spacing, a new UserGapAdapter and GONE visibility, so it stays hidden until other code
 * fills the adapter and shows it. createView puts contents in a vertical container below content
 * built from toolbarUi, binds the toolbar title and passes the container to
 * ContactInfoInitializer.
 */
package app.chatinfo

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.yandex.launches.R
import com.yandex.messaging.internal.avatar.AvatarImageView
import com.yandex.messaging.ui.chatinfo.yandexteam.YandexEmployeeInfoView
import com.yandex.passport.internal.network.TitleBinder
import dsl.ScreenHost
import dsl.ScreenBrick
import dsl.ViewAttachable
import layouts.ContainerLayout
import themes.ThemedContexts
import toolbar.ToolbarUi
import units.DisplayUnits

class ContactInfoView(activity: Activity, val toolbarUi: ToolbarUi) : ScreenBrick(activity) {

    /**
     * Declared before every lookup because initializers run in order. A layout root that is not a
     * LinearLayout fails the cast here.
     */
    val contents : LinearLayout = ContactInfoInflater(R.layout.msg_contact_info_layout).invoke(
        ThemedContexts.themed(ctx, 0), 0, 0,
    ).also { ((this as Any) as? ViewAttachable)?.attach(it) } as LinearLayout
    val toolbar : Toolbar = toolbarUi.toolbar
    private val menuBar = contents.findViewById<ViewGroup>(R.id.contact_info_menu_bar)
    /**
     * For fields with an explicit non-null type, a missing id throws at construction, because the
     * null from findViewById cannot be stored in them.
     */
    val notificationsSwitch: SwitchCompat = contents.findViewById(R.id.show_notifications)
    val avatar: AvatarImageView = contents.findViewById(R.id.contact_avatar)
    val findInHistoryButton = contents.findViewById<TextView>(R.id.find_in_history)
    val nameView: TextView = contents.findViewById(R.id.contact_name)
    val onlineStatusView: TextView = contents.findViewById(R.id.contact_online_status)
    /**
     * Turning nested scrolling off keeps the list out of its parent's nested scrolling.
     * GapSpacingDecoration spaces the items 8 dp apart.
     */
    val gapsList: RecyclerView = contents.findViewById<RecyclerView>(R.id.user_gaps).apply {
        isNestedScrollingEnabled = false
        addItemDecoration(GapSpacingDecoration(DisplayUnits.dp(8)))
        adapter = UserGapAdapter()
        visibility = View.GONE
    }
    val commonFilesButton = contents.findViewById<TextView>(R.id.common_files)
    val writeMessageButton: TextView = contents.findViewById(R.id.write_message)
    val audioCallButton: TextView = contents.findViewById(R.id.audio_call)
    val videoCallButton: TextView = contents.findViewById(R.id.video_call)
    val editContactButton: TextView = contents.findViewById(R.id.edit_contact)
    val mediaBrowserButton: TextView = contents.findViewById(R.id.media_browser)
    val shareContactButton: TextView = contents.findViewById(R.id.share_contact)
    val starsListButton: TextView = contents.findViewById(R.id.stars_list)
    val reportButton: TextView = contents.findViewById(R.id.report)
    val blockContactButton: TextView = contents.findViewById(R.id.block_contact)
    val staffInfoView = contents.findViewById<YandexEmployeeInfoView>(R.id.staff_info)

    override fun ScreenHost.createView(): View {
        val container = ContainerLayout(ThemedContexts.themed(ctx, 0), 0, 0)
        if (this is ViewAttachable) {
            attach(container)
        }
        container.orientation = LinearLayout.VERTICAL
        container.addContent(ContactInfoContent(toolbarUi).invoke(ThemedContexts.themed(container.ctx, 0), 0, 0))
        // The title is bound each time the view is created, not when the brick is constructed.
        TitleBinder.bind(toolbarUi.title, R.string.contact_info_title)
        container.setContent(contents, ContactInfoInitializer(container))
        return container
    }

    private class ContactInfoInflater(private val layout: Int): (Context, Int, Int) -> View {

        /**
         * Ignores its second and third arguments; the stored layout is inflated with no parent and
         * is not attached.
         */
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
