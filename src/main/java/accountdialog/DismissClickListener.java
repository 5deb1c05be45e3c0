package accountdialog;

import android.content.DialogInterface;

/**
 * Closes the dialog whichever button was pressed.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int n) {
        dialog.dismiss();
    }
}
