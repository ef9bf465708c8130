/*
 * Binds a gap row's views once, when the holder is built, and adds a list decoration that spaces
 * the rows.
 */
package app.chatinfo

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.launches.R

/** One row of a user's gaps: the workflow's icon, the gap's title and its comment. */
class UserGapViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.user_gap_icon)
    val title: TextView = view.findViewById(R.id.user_gap_title)
    val comment: TextView = view.findViewById(R.id.user_gap_comment)
    val resources: Resources = view.resources
}

/** Puts the space between the rows of a list, none above the first. */
class GapSpacingDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // getChildAdapterPosition gives 0 for the first row and NO_POSITION (-1) for a view being
        // removed, so neither gets the space. With space 8, rows 1 and up each get 8 px above
        // them.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space
        }
    }
}
