/*
 * Runs layout work that an OnboardingPage posts for later. Mode 0 stretches the scrolling layout
 * to the scroll view's height and pushes the footer below the header and the measured content.
 */
package app.permissions

import android.view.View
import android.view.ViewGroup

import utils.ViewUtils

import com.yandex.launches.R

// Layout work posted by an OnboardingPage; mode 0 lays out the scrolling content, any other mode updates the page.
internal class ScrollLayoutTask(private val mTarget: OnboardingPage, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                mTarget.scrollingLayout.minimumHeight = mTarget.scrollView.measuredHeight
                val parent: View? = mTarget.view
                // Skips the footer step when the page has no view.
                if (parent != null) {
                    val headerLayout = mTarget.headerView().layoutParams as ViewGroup.MarginLayoutParams
                    val descriptionHeight: Int = headerLayout.height + headerLayout.topMargin + headerLayout.bottomMargin
                    ViewUtils.measureWithWidth(mTarget.getContentView(), parent.width)
                    val footerLayout = mTarget.footerView().layoutParams as ViewGroup.MarginLayoutParams
                    // E.g. a header of height 100 with margins 20 and 20 (140), content 600 and
                    // spacer 32 give a footer top margin of 772.
                    footerLayout.topMargin = descriptionHeight + mTarget.getContentView().measuredHeight + parent.resources.getDimensionPixelSize(R.dimen.component_spacer_xl)
                    mTarget.footerView().layoutParams = footerLayout
                }
            }
            else -> mTarget.applyState()
        }
    }
}
