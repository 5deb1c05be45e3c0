/*
 * Handles the account dialog's view-level clicks, with the mode number choosing one action per
 * button. The actions are hiding the profile or result panels, opening the password-reset page in
 * a browser, logging out, and switching the MFA step between OTP and e-mail. All state lives on
 * the owning CloudLoginDialog. Mode 3 flips its loginInProgress flag, which AccountActionListener
 * mode 2 reads to choose the token request. Logout clears the stored tokens that the other
 * listeners depend on. No network call is made here.
 */
package accountdialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.wisenet.qrcloud.R;

import runtime.NullChecksKt;

public final class AccountViewListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Modes 0 to 4 each have their own action, and any other value
     * toggles the profile panel.
     */
    public final int mode;
    public final CloudLoginDialog owner;

    @Override
    public final void onClick(View view) {
        CloudLoginDialog cloudLoginDialog = this.owner;
        switch (this.mode) {
            case 0:
                NullChecksKt.checkNotNullParameter(cloudLoginDialog, "this$0");
                Dialog dialog = cloudLoginDialog.dialog;
                if (dialog == null) {
                    NullChecksKt.throwUninitializedProperty("dialog");
                    throw null;
                }
                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.layoutprofile);
                NullChecksKt.checkNotNullExpressionValue(linearLayout, "dialog.layoutprofile");
                linearLayout.setVisibility(View.GONE);
                return;
            case 1:
                NullChecksKt.checkNotNullParameter(cloudLoginDialog, "this$0");
                // The page is opened with a VIEW intent started from the dialog's context. If no
                // installed app can handle it, startActivity throws ActivityNotFoundException and
                // the click ends there.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://login.portal.example/passwordResetEmailSending"));
                Dialog dialog2 = cloudLoginDialog.dialog;
                if (dialog2 == null) {
                    NullChecksKt.throwUninitializedProperty("dialog");
                    throw null;
                }
                dialog2.getContext().startActivity(intent);
                return;
            case 2:
                // Log out: clear the stored tokens
                NullChecksKt.checkNotNullParameter(cloudLoginDialog, "this$0");
                // The login view is shown first, and the stored values are cleared afterwards.
                cloudLoginDialog.showLoginView();
                SharedPreferences sharedPreferences = cloudLoginDialog.prefs;
                // Each key gets its own editor and apply call, so the four writes are queued
                // separately and saved asynchronously. The mfa token cleared here is the one
                // AccountActionListener modes 2 and 3 read.
                sharedPreferences.edit().putString("a_token", "").apply();
                sharedPreferences.edit().putString("r_token", "").apply();
                sharedPreferences.edit().putString("mfa_token", "").apply();
                sharedPreferences.edit().putString("last_login", "").apply();
                // Resetting the flag makes the next MFA step start on the OTP path.
                cloudLoginDialog.loginInProgress = Boolean.FALSE;
                return;
            case 3:
                // Switch between OTP and e-mail verification
                NullChecksKt.checkNotNullParameter(cloudLoginDialog, "this$0");
                Boolean current = cloudLoginDialog.loginInProgress;
                Boolean enabled = Boolean.TRUE;
                // TRUE means the e-mail panel is showing. This branch switches to OTP by hiding
                // that panel, retitling the page, relabelling the button to offer e-mail, and
                // storing FALSE. A null flag goes to the other branch, just as FALSE does.
                if (NullChecksKt.areEqual(current, enabled)) {
                    Dialog dialog3 = cloudLoginDialog.dialog;
                    if (dialog3 == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    LinearLayout linearLayout2 = (LinearLayout) dialog3.findViewById(R.id.layoutEmail);
                    NullChecksKt.checkNotNullExpressionValue(linearLayout2, "dialog.layoutEmail");
                    linearLayout2.setVisibility(View.GONE);
                    Dialog dialog4 = cloudLoginDialog.dialog;
                    if (dialog4 == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    ((TextView) dialog4.findViewById(R.id.txtTitle2)).setText(R.string.OTP_authentication);
                    Dialog dialog5 = cloudLoginDialog.dialog;
                    if (dialog5 == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    ((AppCompatButton) dialog5.findViewById(R.id.btnMFAType)).setText(R.string.Authenticate_email);
                    cloudLoginDialog.loginInProgress = Boolean.FALSE;
                } else {
                    // Switches to e-mail by showing the panel, swapping the title and button
                    // texts, and storing TRUE. Two presses starting from FALSE end at FALSE again.
                    Dialog dialog6 = cloudLoginDialog.dialog;
                    if (dialog6 == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    LinearLayout linearLayout3 = (LinearLayout) dialog6.findViewById(R.id.layoutEmail);
                    NullChecksKt.checkNotNullExpressionValue(linearLayout3, "dialog.layoutEmail");
                    linearLayout3.setVisibility(View.VISIBLE);
                    Dialog dialog7 = cloudLoginDialog.dialog;
                    if (dialog7 == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    ((TextView) dialog7.findViewById(R.id.txtTitle2)).setText(R.string.Email_verification);
                    Dialog dialog8 = cloudLoginDialog.dialog;
                    if (dialog8 == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    ((AppCompatButton) dialog8.findViewById(R.id.btnMFAType)).setText(R.string.Authenticate_otp);
                    cloudLoginDialog.loginInProgress = enabled;
                }
                return;
            case 4:
                NullChecksKt.checkNotNullParameter(cloudLoginDialog, "this$0");
                Dialog dialog9 = cloudLoginDialog.dialog;
                if (dialog9 == null) {
                    NullChecksKt.throwUninitializedProperty("dialog");
                    throw null;
                }
                LinearLayout linearLayout4 = (LinearLayout) dialog9.findViewById(R.id.layoutResult);
                NullChecksKt.checkNotNullExpressionValue(linearLayout4, "dialog.layoutResult");
                // Only hides the result panel; no stored state changes.
                linearLayout4.setVisibility(View.GONE);
                return;
            default:
                NullChecksKt.checkNotNullParameter(cloudLoginDialog, "this$0");
                Dialog dialog10 = cloudLoginDialog.dialog;
                if (dialog10 == null) {
                    NullChecksKt.throwUninitializedProperty("dialog");
                    throw null;
                }
                // A visible profile panel becomes gone, and a gone or invisible one becomes
                // visible.
                if (((LinearLayout) dialog10.findViewById(R.id.layoutprofile)).getVisibility() == View.VISIBLE) {
                    Dialog dialog11 = cloudLoginDialog.dialog;
                    if (dialog11 == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    LinearLayout linearLayout5 = (LinearLayout) dialog11.findViewById(R.id.layoutprofile);
                    NullChecksKt.checkNotNullExpressionValue(linearLayout5, "dialog.layoutprofile");
                    linearLayout5.setVisibility(View.GONE);
                } else {
                    Dialog dialog12 = cloudLoginDialog.dialog;
                    if (dialog12 == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    LinearLayout linearLayout6 = (LinearLayout) dialog12.findViewById(R.id.layoutprofile);
                    NullChecksKt.checkNotNullExpressionValue(linearLayout6, "dialog.layoutprofile");
                    linearLayout6.setVisibility(View.VISIBLE);
                }
                return;
        }
    }

    /**
     * Binds one fixed action to one dialog.
     */
    public AccountViewListener(CloudLoginDialog cloudLoginDialog, int mode) {
        this.mode = mode;
        this.owner = cloudLoginDialog;
    }
}
