/*
 * Handles a dialog button press in one of two ways chosen by kind. Kind 0 only dismisses the
 * dialog. Any other kind treats target as a SplashActivity and opens the system app-details
 * settings screen for this app. The target is stored untyped and is cast only on that second path.
 */
package accountdialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.wisenet.qrcloud.ui.ui.splash.SplashActivity;

public final class AuthDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public AuthDialogClickListener(int kind, Object target) {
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
                SplashActivity splashActivity = (SplashActivity) this.target;
                // Uri.fromParts builds a package URI from the activity's own package name, so the
                // settings screen opens on this app.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", splashActivity.getPackageName(), null));
                intent.addCategory("android.intent.category.DEFAULT");
                // NEW_TASK lets the settings screen start in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                splashActivity.startActivity(intent);
                return;
            }
        }
    }
}
