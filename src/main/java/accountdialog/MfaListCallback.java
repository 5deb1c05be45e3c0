package accountdialog;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.Gson;
import com.wisenet.qrcloud.R;

import java.io.IOException;
import java.io.StringWriter;

import app.account.MfaList;
import l4.b_2;
import l4.d_2;
import l4.w_2;

/**
 * Handles the MFA authenticator list response. On success it stores the body as JSON under
 * "MFAObject" and switches the login dialog from the password form to the OTP form.
 */
public final class MfaListCallback implements d_2<MfaList> {
    public final CloudLoginDialog host;

    public MfaListCallback(CloudLoginDialog host) {
        this.host = host;
    }

    @Override // l4.d_2
    public void a(b_2<MfaList> call, w_2<MfaList> response) {
        MfaList MfaList = response.b;
        Log.d("MFAList Response:: ", String.valueOf(MfaList));
        // Only a success response changes prefs or the dialog. Otherwise a toast is shown and the
        // password form stays visible.
        if (response.a()) {
            Gson gson = new Gson();
            // A null body still leads to the OTP form. A fixed gson element is written in its
            // place, so "MFAObject" is always overwritten on success and never left from an
            // earlier login.
            if (MfaList == null) {
                com.google.gson.j_2 jsonNull = com.google.gson.j_2.b;
                StringWriter stringWriter = new StringWriter();
                try {
                    // lets the IOException catch compile whether or not the writer methods declare it
                    if (false) {
                        throw (IOException) null;
                    }
                    gson.f(jsonNull, gson.e(stringWriter));
                    String registeredMfaClassString = stringWriter.toString();
                    // apply() commits asynchronously. Later reads of prefs see the value at once,
                    // but it may not be on disk yet.
                    this.host.prefs.edit().putString("MFAObject", registeredMfaClassString).apply();
                    ((TextView) this.host.dialog.findViewById(R.id.txtTitle2)).setText(R.string.OTP_authentication);
                    LinearLayout linearLayout = (LinearLayout) this.host.dialog.findViewById(R.id.layoutOtp);
                    linearLayout.setVisibility(View.VISIBLE);
                    LinearLayout linearLayout2 = (LinearLayout) this.host.dialog.findViewById(R.id.layoutOtp2);
                    linearLayout2.setVisibility(View.VISIBLE);
                    LinearLayout linearLayout3 = (LinearLayout) this.host.dialog.findViewById(R.id.layoutLogin);
                    linearLayout3.setVisibility(View.GONE);
                    AppCompatButton appCompatButton = (AppCompatButton) this.host.dialog.findViewById(R.id.btnMFAType);
                    appCompatButton.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    // A write failure is rethrown wrapped in i_2, so it leaves the callback
                    // instead of being swallowed.
                    throw new com.google.gson.i_2(e);
                }
            } else {
                // Serializes with the runtime class, so fields of a subclass of MfaList are
                // written too.
                Class<?> cls = MfaList.getClass();
                StringWriter stringWriter2 = new StringWriter();
                try {
                    // lets the IOException catch compile whether or not the writer methods declare it
                    if (false) {
                        throw (IOException) null;
                    }
                    gson.g(MfaList, cls, gson.e(stringWriter2));
                    String registeredMfaClassString2 = stringWriter2.toString();
                    this.host.prefs.edit().putString("MFAObject", registeredMfaClassString2).apply();
                    ((TextView) this.host.dialog.findViewById(R.id.txtTitle2)).setText(R.string.OTP_authentication);
                    LinearLayout linearLayout4 = (LinearLayout) this.host.dialog.findViewById(R.id.layoutOtp);
                    linearLayout4.setVisibility(View.VISIBLE);
                    LinearLayout linearLayout5 = (LinearLayout) this.host.dialog.findViewById(R.id.layoutOtp2);
                    linearLayout5.setVisibility(View.VISIBLE);
                    LinearLayout linearLayout6 = (LinearLayout) this.host.dialog.findViewById(R.id.layoutLogin);
                    linearLayout6.setVisibility(View.GONE);
                    AppCompatButton appCompatButton2 = (AppCompatButton) this.host.dialog.findViewById(R.id.btnMFAType);
                    appCompatButton2.setVisibility(View.VISIBLE);
                } catch (IOException e2) {
                    throw new com.google.gson.i_2(e2);
                }
            }
        } else {
            Toast.makeText(this.host.context, "MFA 리스트 불러오기 실패", Toast.LENGTH_SHORT).show();
        }
    }

    @Override // l4.d_2
    public void b(b_2<MfaList> caller, Throwable t) {
        // Transport failures are only logged. The dialog is left as it was.
        Log.d("MFAList::", "Failed API call with call: " + caller + " + exception: " + t);
    }
}
