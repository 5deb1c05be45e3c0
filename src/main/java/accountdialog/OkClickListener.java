/*
 * Dialog button listener that only dismisses the dialog; the email OTP error alert uses it for its
 * OK button.
 */
package accountdialog;

import android.content.DialogInterface;

public final class OkClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int n) {
        dialog.dismiss();
    }
}
