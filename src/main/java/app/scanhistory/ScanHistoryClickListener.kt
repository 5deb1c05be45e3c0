/*
 * Handles clicks on the scan history screen, one instance per control: the kind given at
 * construction decides both the action taken and the type the untyped target is cast to, so the
 * two must match or the cast throws ClassCastException.
 */
package app.scanhistory

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wisenet.qrcloud.R
import accountdialog.CustomResultDialog

class ScanHistoryClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 0: show the result dialog, 1: go to the scan tab, otherwise: delete all results and close the dialog
        when (kind) {
            0 -> {
                val fragment = target as ScannedHistoryFragment
                fragment.resultDialog.dialog.show()
            }
            1 -> {
                val fragment = target as ScannedHistoryFragment
                // The !! throws if the fragment is no longer attached to an activity when the
                // click arrives.
                val navView = fragment.activity!!.findViewById<View>(R.id.bottomNavigationView) as BottomNavigationView
                navView.setSelectedItemId(R.id.scanMenuId)
            }
            else -> {
                val dialog = target as CustomResultDialog
                val repo = dialog.repository
                repo.database.qrResultDao().deleteAll()
                // The dismiss callback is optional and is skipped when null; it runs after the
                // delete and before the dialog closes.
                dialog.dismissCallback?.onDismiss()
                dialog.dialog.dismiss()
            }
        }
    }
}
