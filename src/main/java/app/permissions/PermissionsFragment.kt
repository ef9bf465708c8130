/*
 * Shows the permissions settings screen. onCreateView inflates the layout, hands it to a
 * PermissionsController and wires up the skip button, and onDetach releases that controller and
 * flushes pending Statistics events. onAttach reports the current check result of every required
 * permission. calculateContentBounds measures the content at a width capped by a dimension and
 * centers it horizontally. Vertically it places the content below the top inset, or against the
 * bottom of the area between the insets when the content is shorter than that area.
 */
package app.permissions

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.f1_2
import androidx.core.app.a_2

import permissions.PermissionManager
import permissions.PermissionManagerImpl
import app.adapters.ConfigSaveTask
import androidx.collection.SimpleArrayMap
import app.listeners.ClickHandler
import app.prefs.FlagHelper
import app.prefs.Preference
import utils.FadeAnimator
import utils.ViewUtils

import com.android.launcher3.Launcher
import com.yandex.launches.R
import com.yandex.launches.components.ComponentButton
import com.yandex.launches.settings.PermissionsController
import com.yandex.launches.statistics.Statistics

import fragments.BaseFragment

class PermissionsFragment : BaseFragment() {

    /**
     * Set in onCreateView; like the other lateinit views, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scrollView: View

    lateinit var background: View

    /**
     * Measured in calculateContentBounds, so that method must run after onCreateView.
     */
    lateinit var content: View

    /**
     * Null until onCreateView; onDetach releases it only when set.
     */
    var permissionsController: PermissionsController? = null

    var isHasPendingRequest = false

    /**
     * Height between the top and bottom drag-layer insets, stored on each calculateContentBounds
     * call.
     */
    var scrollHeight: Int = 0

    /**
     * Does nothing when the view does not exist yet; otherwise hides the view at once and posts
     * the 300 ms delayed, 400 ms fade to full opacity onto the view's queue.
     */
    override fun animateAppearance() {
        val root = view
        if (root != null) {
            root.alpha = 0.0f
            val animator = FadeAnimator(root)
            animator.alpha(1.0f)
            animator.setStartDelay(300L)
            animator.setDuration(400L)
            root.post(a_2(animator, 14))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val permissions = requiredPermissions.permissions.asList()
        val strings = permissions.toTypedArray()
        val map = SimpleArrayMap<String, Any>(strings.size)
        for (str in strings) {
            // The cast throws ClassCastException if the holder's instance is another
            // PermissionManager type; duplicate permission names overwrite one map entry.
            map.put(str, (permissionHelper as PermissionManagerImpl).checkPermission(str))
        }
        Statistics.sendEvent(130, 0, map)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.yandex_settings_permissions, container, false)
        val controller = PermissionsController(requireContext(), view, true)
        controller.listener = ConfigSaveTask(this, view, 10)
        permissionsController = controller
        view.findViewById<View>(R.id.screen_permissions)
        scrollView = view.findViewById<View>(R.id.settings_scroll)
        content = view.findViewById<View>(R.id.permissions_scrolling_content)
        background = view.findViewById<View>(R.id.transforming_view)
        // Removes the padding and background from the transforming view so it adds no inset or
        // fill here.
        background.setPadding(0, 0, 0, 0)
        background.background = null
        val componentButton = view.findViewById<ComponentButton>(R.id.settings_perm_skip)
        componentButton.visibility = View.VISIBLE
        componentButton.setOnClickListener(ClickHandler(this, 4))
        permissionsController?.setAnimated(false)
        // With the flag on, the enable-all and skip buttons take the intro theme items.
        val bool = FlagHelper.getBoolean(Preference.introYellowButtonEnabled)
        if (bool) {
            val componentButton2 = view.findViewById<ComponentButton>(R.id.settings_perm_enable_all)
            componentButton2.setAndApplyThemeItem("INTRO_YELLOW_BUTTON")
            componentButton.setAndApplyThemeItem("INTRO_YELLOW_SECONDARY_BUTTON")
        }
        Statistics.sendEvent(81, 0, null)
        return view
    }

    override fun onDetach() {
        super.onDetach()
        if (permissionsController !== null) {
            permissionsController!!.release()
        }
        Statistics.flushEvents()
    }

    override fun onResume() {
        super.onResume()
        // Posted so the runnable executes after the current layout pass rather than inside
        // onResume.
        view?.post(f1_2(this, 10))
    }

    override fun calculateContentBounds(
            displayWidth: Int,
            displayHeight: Int
    ): Rect {
        val dimensionPixelSize: Int = resources.getDimensionPixelSize(R.dimen.component_spacer_s)
        val root: ViewGroup = view as ViewGroup
        val layoutParams: ViewGroup.LayoutParams = root.getLayoutParams()
        var width: Int = layoutParams.width
        val dimensionPixelSize2: Int = resources.getDimensionPixelSize(R.dimen.settings_block_width_limit)
        // The cap applies only when it is positive and no larger than the layout width;
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2) skips it and falls to the display-based width
        // below.
        if (dimensionPixelSize2 in 1..width) {
            width = dimensionPixelSize2
        }
        if (width <= 0) {
            // E.g. displayWidth 1080 with an outer gap of 48 gives width 984, so left = 48 and
            // right = 1032.
            width = displayWidth - resources.getDimensionPixelSize(R.dimen.component_gap_horizontal_outer_m) * 2
        }
        // Throws ClassCastException if the hosting activity is not a Launcher.
        val insets = (activity as Launcher).dragLayer.getInsets()
        scrollHeight = displayHeight - insets.top - insets.bottom
        ViewUtils.measureWithWidth(content, width)
        var top = insets.top
        var bottom = content.getMeasuredHeight() + top - dimensionPixelSize

        // Content shorter than the available height is pinned to the bottom.
        if (scrollHeight > content.getMeasuredHeight()) {
            // E.g. insets 100/100, displayHeight 2000 → scrollHeight 1800; content 1200 and spacer
            // 16 give top 684, bottom 1884. Taller content keeps top 100 and its bottom extends
            // past the screen.
            top = insets.top + scrollHeight - content.getMeasuredHeight() - dimensionPixelSize
            bottom = insets.top + scrollHeight - dimensionPixelSize
        }

        val left = (displayWidth - width) / 2
        return Rect(left, top, displayWidth - left, bottom)
    }

    companion object {
        private val permissionHelper: PermissionManager = PermissionManager.PermissionManagerHolder.INSTANCE
        private val requiredPermissions = PermissionsController.getRequiredPermissions()
    }
}
