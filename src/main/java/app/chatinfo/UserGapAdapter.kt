/*
 * Shows one row per user gap and colours each row by the workflow parsed from that gap. Callers
 * fill the public gaps list directly, and, as with any RecyclerView adapter, they must then notify
 * it of the change before the rows update.
 */
package app.chatinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.yandex.launches.R
import com.yandex.messaging.internal.entities.UserGap
import gaps.UserGapFormatter

class UserGapAdapter : RecyclerView.Adapter<UserGapViewHolder>() {
    val gaps = mutableListOf<UserGap>()

    override fun onBindViewHolder(holder: UserGapViewHolder, position: Int) {
        val gap = gaps[position]
        // A null workflow is parsed as an empty string.
        val workflow = UserGap.Workflow.fromString(gap.workflow ?: "")

        holder.icon.setImageResource(workflow.icon)

        val context = holder.itemView.context
        val textColor = ContextCompat.getColor(context, workflow.textColor)
        holder.title.setTextColor(textColor)
        holder.comment.setTextColor(textColor)
        // Each row colours its own copy of the shape: drawables of one resource share their state.
        val background = ContextCompat.getDrawable(context, R.drawable.msg_bg_user_gap)?.mutate() as GradientDrawable
        background.setColor(ContextCompat.getColor(context, workflow.mainColor))
        holder.itemView.background = background

        holder.title.text = UserGapFormatter(holder.resources, gap).text
        // Setting a null comment leaves the TextView empty, so a null comment is hidden just like
        // a whitespace-only one. Visibility is set in both branches because a recycled holder may
        // still carry the other state.
        holder.comment.text = gap.comment?.trim()
        if (holder.comment.text.isBlank()) {
            holder.comment.visibility = View.GONE
        } else {
            holder.comment.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserGapViewHolder {
        // Inflates with the parent so the row gets its layout params, but does not attach it,
        // because RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.msg_vh_user_gap, parent, false)
        return UserGapViewHolder(view)
    }

    override fun getItemCount(): Int = gaps.size
}
