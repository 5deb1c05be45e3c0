/*
 * Dialog button listener selected by kind. Kind 0 only dismisses the dialog. Any other kind casts
 * target to SplashActivity, shows a short toast and finishes that activity.
 */
package accountdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.wisenet.qrcloud.ui.ui.splash.SplashActivity;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ExitClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                return;
            default: {
                // This cast throws ClassCastException unless target is a SplashActivity, so
                // callers that pass any other object must use kind 0.
                Activity activity = (SplashActivity) this.target;
                Toast.makeText(activity, "asdasdasd", Toast.LENGTH_SHORT).show();
                activity.finish();
                return;
            }
        }
    }
}
