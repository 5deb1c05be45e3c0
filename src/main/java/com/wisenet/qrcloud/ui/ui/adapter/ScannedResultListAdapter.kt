/*
 * Shows one row per DeviceRecord from the mutable list it is given, writing model, serial and mac
 * into the row's three text views. The list object is shared with whoever supplied it. Removing an
 * entry and then notifying this adapter is how a row disappears; rebinding alone does not.
 */
package com.wisenet.qrcloud.ui.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wisenet.qrcloud.R
import entity.DeviceRecord
import repository.QrResultRepository

/** The history rows: each stored device's model, serial and mac. SwipeToDeleteCallback trims items. */
class ScannedResultListAdapter(
    val repository: QrResultRepository,
    val context: Context,
    val items: MutableList<DeviceRecord>
) : RecyclerView.Adapter<ScannedResultListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Inflates with the adapter's own context, not the parent's, and passes false so that
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_scanned_result, parent, false))

    /**
     * Reads items at bind time, so a stale position after a removal without a notify would throw
     * or show the wrong device.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.textModel).text = item.model
        holder.itemView.findViewById<TextView>(R.id.textSerial).text = item.serial
        holder.itemView.findViewById<TextView>(R.id.textMac).text = item.mac
    }

    override fun getItemCount() = items.size
}
