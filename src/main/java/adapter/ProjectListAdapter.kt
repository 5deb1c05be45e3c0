/*
 * Binds each cloud project to a row that shows its name and a detail line built from its role,
 * creation date and data count. The selection lives only in this adapter. A tap records the
 * project's id, rebinds every row so that only the matching one is marked, and then passes the id
 * to onSelect.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.QProjectData
import com.wisenet.qrcloud.R

/** The cloud projects; a tap marks the row and hands its qprojectId to onSelect. */
class ProjectListAdapter(
    val projects: List<QProjectData>,
    val countryId: String,
    val onSelect: (String) -> Unit
) : RecyclerView.Adapter<ProjectListAdapter.ViewHolder>() {
    /**
     * Stays null until the first tap, so no row starts out selected.
     */
    private var selectedId: String? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_project, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val project = projects[position]
        holder.itemView.findViewById<TextView>(R.id.projectName).text = project.qprojectName
        holder.itemView.findViewById<TextView>(R.id.projectDetail).text = holder.itemView.context.getString(
            R.string.project_detail, project.qprojectRole, project.created, project.qprojectDataCount
        )
        /**
         * The selected state is decided on every bind, so a recycled view cannot carry the mark of
         * a row it showed earlier.
         */
        holder.itemView.isSelected = project.qprojectId == selectedId
        holder.itemView.setOnClickListener {
            selectedId = project.qprojectId
            // Rebinding all rows clears the mark from the earlier pick; notifying only the tapped
            // row would leave two rows marked.
            notifyDataSetChanged()
            onSelect(project.qprojectId)
        }
    }

    override fun getItemCount() = projects.size
}
