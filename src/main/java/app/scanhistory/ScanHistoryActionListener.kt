package app.scanhistory

import android.content.Intent
import android.view.View
import accountdialog.CloudLoginDialog

/**
 * mode 0 shares the stored devices as plain text, one line each, through the system's chooser;
 * any other value opens the cloud login dialog.
 */
class ScanHistoryActionListener(
    private val fragment: ScannedHistoryFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val text = fragment.dbHelperI.getAll().joinToString("\n") { "${it.model}, ${it.serial}, ${it.mac}" }
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                fragment.startActivity(Intent.createChooser(send, null))
            }
            else -> CloudLoginDialog(fragment.context!!).dialog.show()
        }
    }
}
