package app.scanhistory

import accountdialog.CustomResultDialog

/** Reloads the history list once the delete-all dialog is done. */
class ResultDismissCallback(
    private val fragment: ScannedHistoryFragment,
) : CustomResultDialog.DismissCallback {
    override fun onDismiss() {
        fragment.refreshList()
    }
}
