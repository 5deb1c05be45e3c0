/*
 * Lets a list row be swiped left or right to delete it, while dragging is disabled (drag flags 0,
 * onMove returns false). A swipe deletes the entry by serial from the database, drops it from this
 * callback's copy and from the adapter's list, then asks the fragment to refresh, which rebuilds
 * the adapter and attaches a new callback. While a row moves, onChildDraw paints the fragment's
 * shared background and delete icon in the strip the row uncovers.
 */
package app.scanhistory

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.wisenet.qrcloud.R
import com.wisenet.qrcloud.ui.ui.adapter.ScannedResultListAdapter
import kotlin.jvm.internal.Ref
import entity.DeviceRecord

class SwipeToDeleteCallback(
    private val fragment: ScannedHistoryFragment,
    private val itemsRef: Ref.ObjectRef<MutableList<DeviceRecord>>,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    // Deletes the swiped entry from the database, the held list and the adapter
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val repo = fragment.dbHelperI
        // The serial is taken from this callback's copy, which lines up with the adapter because
        // both were made from the same list.
        val serial = itemsRef.element[viewHolder.adapterPosition].serial
        repo.database.qrResultDao().deleteBySerial(serial)
        itemsRef.element.removeAt(viewHolder.adapterPosition)
        val adapter = fragment.mView.findViewById<RecyclerView>(R.id.scannedHistoryRecyclerView).adapter as ScannedResultListAdapter
        // adapterPosition still gives the old index here because notifyItemRemoved has not yet
        // run.
        val position = viewHolder.adapterPosition
        adapter.items.removeAt(position)
        adapter.notifyItemRemoved(position)
        // Reloads from the database and replaces the adapter and this callback, showing the empty
        // state if the last row was removed.
        fragment.refreshList()
    }

    // Draws the coloured background and the delete icon behind the swiped item
    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        val itemView = viewHolder.itemView
        // Centres the icon vertically: a 120 px row and a 48 px icon give a margin of (120 - 48) /
        // 2 = 36.
        val iconMargin = (itemView.height - fragment.deleteIcon.intrinsicHeight) / 2
        // Positive dX is a swipe to the right, so the background and icon sit at the row's left
        // edge.
        if (dX > 0) {
            fragment.colorDrawableBackground.setBounds(itemView.left, itemView.top, dX.toInt(), itemView.bottom)
            fragment.deleteIcon.setBounds(
                itemView.left + iconMargin,
                itemView.top + iconMargin,
                itemView.left + iconMargin + fragment.deleteIcon.intrinsicWidth,
                itemView.bottom - iconMargin,
            )
        } else {
            // For a left swipe dX is negative, so with right 1080 and dX -200 the background
            // starts at 880.
            fragment.colorDrawableBackground.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            fragment.deleteIcon.setBounds(
                itemView.right - iconMargin - fragment.deleteIcon.intrinsicWidth,
                itemView.top + iconMargin,
                itemView.right - iconMargin,
                itemView.bottom - iconMargin,
            )
            fragment.deleteIcon.setLevel(0)
        }
        fragment.colorDrawableBackground.draw(canvas)
        // The clip keeps the icon inside the revealed strip, and save/restore stops it from
        // clipping the row drawn by super.
        canvas.save()
        if (dX > 0) {
            canvas.clipRect(itemView.left, itemView.top, dX.toInt(), itemView.bottom)
        } else {
            canvas.clipRect(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
        }
        fragment.deleteIcon.draw(canvas)
        canvas.restore()
        // super draws the row itself, moved by dX, over the background painted above.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
    }
}
