/*
 * Handles the list of registered multi-factor authenticators fetched after a login that required
 * MFA. On success it serializes the body to JSON with Gson and stores it under "MFAObject" in the
 * host's preferences. It then switches the host dialog from the login layout to the OTP layouts
 * and shows the MFA type button. A null body still takes the success path: the JSON null literal
 * is stored, followed by the same view changes. An error status shows a toast, and a transport
 * failure is only logged.
 */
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
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MfaListCallback implements Callback<MfaList> {
    public final CloudLoginDialog host;

    public MfaListCallback(CloudLoginDialog host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<MfaList> call, Response<MfaList> response) {
        MfaList MfaList = response.body();
        Log.d("MFAList Response:: ", String.valueOf(MfaList));
        if (response.isSuccessful()) {
            Gson gson = new Gson();
            // A successful response can still carry no body (Retrofit gives null for a 204 reply),
            // so the null case writes the JsonNull form instead.
            if (MfaList == null) {
                com.google.gson.JsonNull jsonNull = com.google.gson.JsonNull.INSTANCE;
                StringWriter stringWriter = new StringWriter();
                try {
                    // Writing JsonNull through a JsonWriter produces the text null, so "MFAObject"
                    // holds that four-letter string in this case.
                    gson.toJson(jsonNull, gson.newJsonWriter(stringWriter));
                    String registeredMfaClassString = stringWriter.toString();
                    this.host.prefs.edit().putString("MFAObject", registeredMfaClassString).apply();
                    ((TextView) this.host.dialog.findViewById(R.id.txtTitle2)).setText(R.string.OTP_authentication);
                    // Both OTP layouts are shown and the login layout is hidden, so the code entry
                    // replaces the id and password form in the same dialog.
                    LinearLayout linearLayout = (LinearLayout) this.host.dialog.findViewById(R.id.layoutOtp);
                    linearLayout.setVisibility(View.VISIBLE);
                    LinearLayout linearLayout2 = (LinearLayout) this.host.dialog.findViewById(R.id.layoutOtp2);
                    linearLayout2.setVisibility(View.VISIBLE);
                    LinearLayout linearLayout3 = (LinearLayout) this.host.dialog.findViewById(R.id.layoutLogin);
                    linearLayout3.setVisibility(View.GONE);
                    AppCompatButton appCompatButton = (AppCompatButton) this.host.dialog.findViewById(R.id.btnMFAType);
                    appCompatButton.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    // A write failure is rethrown wrapped in JsonIOException, so it leaves the callback
                    // instead of being swallowed.
                    throw new com.google.gson.JsonIOException(e);
                }
            } else {
                // Serializing with the runtime class keeps the fields of any subclass of MfaList
                // in the stored JSON.
                Class<?> cls = MfaList.getClass();
                StringWriter stringWriter2 = new StringWriter();
                try {
                    gson.toJson(MfaList, cls, gson.newJsonWriter(stringWriter2));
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
                    throw new com.google.gson.JsonIOException(e2);
                }
            }
        } else {
            // On an error status the dialog stays on the login layout and nothing is stored.
            Toast.makeText(this.host.context, "MFA 리스트 불러오기 실패", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<MfaList> caller, Throwable t) {
        // Only logs the failure; the dialog is not switched to OTP entry.
        Log.d("MFAList::", "Failed API call with call: " + caller + " + exception: " + t);
    }
}
