/*
 * Handles the cloud login dialog's button clicks, with one listener per button and the mode number
 * choosing the action. Modes 0 and 2 read the dialog's text fields and start a password or MFA
 * token request. Mode 3 deletes an out-of-band MFA authenticator, and mode 4 uploads every locally
 * stored scan record to the selected project. The remaining modes hide the profile panel, dismiss
 * the dialog or toggle the profile panel. Network replies arrive later through callback classes,
 * each given the owning dialog. State is shared with that dialog through its fields and
 * preferences: the stored mfa token, the serialized MFA list, and loginInProgress, which chooses
 * between the e-mail path and the OTP path.
 */
package accountdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.wisenet.qrcloud.R;
import com.wisenet.qrcloud.ui.db.database.QrResultDataBase;

import java.util.ArrayList;

import org.json.JSONArray;

import apiservice.ApiClient;
import app.account.AccountApi;
import app.account.MfaInfo;
import app.account.MfaList;
import app.account.TokenApi;
import app.account.TokenData;
import entity.DeviceRecord;
import repository.QrResultRepository;
import kotlin.jvm.internal.Ref;
import retrofit2.Call;
import runtime.NullChecksKt;

public final class AccountActionListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Modes 0 to 5 each have their own action, and any other value,
     * including a negative one, toggles the profile panel.
     */
    public final int mode;
    /**
     * Dialog whose views, preferences and flags every branch reads or changes. Its dialog field
     * must be set before a click reaches a branch that uses it.
     */
    public final CloudLoginDialog owner;

    @Override
    public final void onClick(View view) {
        // Only mode 3 uses this value. It keeps this initial value when no stored authenticator
        // matches.
        String authenticatorId = "";
        CloudLoginDialog cloudLoginDialog = this.owner;
        switch (this.mode) {
            case 0:
                NullChecksKt.checkNotNullParameter(cloudLoginDialog, "this$0");
                InputMethodManager inputMethodManager = cloudLoginDialog.inputMethodManager;
                // A null input method manager only skips hiding the keyboard. A null dialog still
                // ends the click with an exception a few lines below.
                if (inputMethodManager != null) {
                    Dialog dialog = cloudLoginDialog.dialog;
                    if (dialog == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    inputMethodManager.hideSoftInputFromWindow(((EditText) dialog.findViewById(R.id.editTextTextEmailAddress)).getWindowToken(), 0);
                }
                Dialog dialog2 = cloudLoginDialog.dialog;
                if (dialog2 == null) {
                    NullChecksKt.throwUninitializedProperty("dialog");
                    throw null;
                }
                // Both fields are sent exactly as typed, with no trimming and no check that they
                // were filled in.
                String email = ((EditText) dialog2.findViewById(R.id.editTextTextEmailAddress)).getText().toString();
                Dialog dialog3 = cloudLoginDialog.dialog;
                if (dialog3 == null) {
                    NullChecksKt.throwUninitializedProperty("dialog");
                    throw null;
                }
                String password = ((EditText) dialog3.findViewById(R.id.editTextTextPassword)).getText().toString();
                // TokenCallback handles the reply on the owning dialog. If the call is null,
                // nothing is sent and the click ends without any message.
                Call<TokenData> call = ApiClient.getInstance().create(TokenApi.class).requestPasswordToken(email, password, "https://api.service.example");
                if (call != null) {
                    call.enqueue(new TokenCallback(cloudLoginDialog));
                }
                return;
            case 1:
                NullChecksKt.checkNotNullParameter(cloudLoginDialog, "this$0");
                Dialog dialog4 = cloudLoginDialog.dialog;
                if (dialog4 == null) {
                    NullChecksKt.throwUninitializedProperty("dialog");
                    throw null;
                }
                LinearLayout linearLayout = (LinearLayout) dialog4.findViewById(R.id.layoutprofile);
                NullChecksKt.checkNotNullExpressionValue(linearLayout, "dialog.layoutprofile");
                linearLayout.setVisibility(View.GONE);
                return;
            case 2:
                NullChecksKt.checkNotNullParameter(cloudLoginDialog, "this$0");
                InputMethodManager inputMethodManager2 = cloudLoginDialog.inputMethodManager;
                if (inputMethodManager2 != null) {
                    Dialog dialog5 = cloudLoginDialog.dialog;
                    if (dialog5 == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    inputMethodManager2.hideSoftInputFromWindow(((EditText) dialog5.findViewById(R.id.otpCode)).getWindowToken(), 0);
                }
                // TRUE means e-mail verification is selected, and AccountViewListener mode 3 sets
                // it. FALSE or null takes the OTP branch. Example: one press of the MFA-type
                // button from FALSE or null stores TRUE, so this click then goes to the
                // out-of-band request.
                boolean emailMode = NullChecksKt.areEqual(cloudLoginDialog.loginInProgress, Boolean.TRUE);
                SharedPreferences sharedPreferences = cloudLoginDialog.prefs;
                if (emailMode) {
                    // Both branches need the mfa token stored by an earlier password step. If it
                    // is missing or has length zero, no request is made and the user sees no
                    // message.
                    String mfaToken = sharedPreferences.getString("mfa_token", "");
                    Dialog dialog6 = cloudLoginDialog.dialog;
                    if (dialog6 == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    String otpCode = ((EditText) dialog6.findViewById(R.id.otpCode)).getText().toString();
                    if (!(mfaToken == null || mfaToken.length() == 0)) {
                        // Sends the typed code as an out-of-band verification. EmailOtpCallback
                        // handles the reply.
                        Call<TokenData> call2 = ApiClient.getInstance().create(TokenApi.class).requestMfaOobToken(mfaToken, "https://api.service.example", otpCode);
                        if (call2 != null) {
                            call2.enqueue(new EmailOtpCallback(cloudLoginDialog));
                        }
                    }
                } else {
                    String mfaToken = sharedPreferences.getString("mfa_token", "");
                    Dialog dialog7 = cloudLoginDialog.dialog;
                    if (dialog7 == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    String otpCode = ((EditText) dialog7.findViewById(R.id.otpCode)).getText().toString();
                    if (!(mfaToken == null || mfaToken.length() == 0)) {
                        // Sends the typed code as an authenticator OTP. OtpTokenCallback handles
                        // the reply.
                        Call<TokenData> call3 = ApiClient.getInstance().create(TokenApi.class).requestMfaOtpToken(mfaToken, "https://api.service.example", otpCode);
                        if (call3 != null) {
                            call3.enqueue(new OtpTokenCallback(cloudLoginDialog));
                        }
                    }
                }
                return;
            case 3:
                NullChecksKt.checkNotNullParameter(cloudLoginDialog, "this$0");
                SharedPreferences sharedPreferences2 = cloudLoginDialog.prefs;
                String mfaToken = sharedPreferences2.getString("mfa_token", "");
                // Gson returns null for an empty stored value, so this mode expects the MFA list
                // to have been saved earlier under MFAObject.
                Object parsed = new Gson().fromJson(sharedPreferences2.getString("MFAObject", ""), MfaList.class);
                NullChecksKt.checkNotNullExpressionValue(parsed, "gson.fromJson(test,MFAList::class.java)");
                MfaList mfaList = (MfaList) parsed;
                // Use the last out-of-band (e-mail) authenticator
                for (MfaInfo mfaInfo : mfaList.getData()) {
                    // Each match overwrites authenticatorId. Example: with oob entries A then B,
                    // B's id is sent. Because equals is called on the type, every entry needs a
                    // non-null type.
                    if (mfaInfo.getAuthenticatorType().equals("oob")) {
                        authenticatorId = mfaInfo.getAuthenticatorId();
                    }
                }
                // The delete request is authorized with the mfa token, not the access token.
                // VerificationCallback only reports success or failure with a toast.
                Call<Object> call4 = ApiClient.getInstance().create(AccountApi.class).deleteMfaAuthenticator("Bearer " + mfaToken, authenticatorId);
                if (call4 != null) {
                    call4.enqueue(new VerificationCallback(cloudLoginDialog));
                }
                return;
            case 4:
                NullChecksKt.checkNotNullParameter(cloudLoginDialog, "this$0");
                // The token is kept in a shared holder so that UploadCallback receives the same
                // object instead of a separate string.
                Ref.ObjectRef<String> accessToken = new Ref.ObjectRef<>();
                Context context = cloudLoginDialog.context;
                // The access token comes from the private preferences file named Test, read
                // through the dialog's context.
                accessToken.element = context.getSharedPreferences("Test", Context.MODE_PRIVATE).getString("a_token", "");
                QrResultDataBase db = QrResultDataBase.Companion.getInstance(context);
                NullChecksKt.checkNotNull(db);
                QrResultRepository qrResultRepository = new QrResultRepository(db);
                // All stored scan records are loaded synchronously on the click's thread before
                // anything is sent.
                ArrayList<DeviceRecord> list = qrResultRepository.getAll();
                JsonArray jsonArray = new JsonArray();
                // Each record becomes one JSON object with model, mac and serial keys. A null
                // field is written as JSON null instead of being left out. Example: a record with
                // model X and no serial gives model "X", its mac, and serial null.
                for (DeviceRecord deviceRecord : list) {
                    JsonObject jsonObject = new JsonObject();
                    String model = deviceRecord.model;
                    JsonElement modelObject = model == null ? JsonNull.INSTANCE : new JsonPrimitive(model);
                    if (modelObject == null) {
                        modelObject = JsonNull.INSTANCE;
                    }
                    jsonObject.add("model", modelObject);
                    String mac = deviceRecord.mac;
                    JsonElement macObject = mac == null ? JsonNull.INSTANCE : new JsonPrimitive(mac);
                    if (macObject == null) {
                        macObject = JsonNull.INSTANCE;
                    }
                    jsonObject.add("mac", macObject);
                    String serial = deviceRecord.serial;
                    JsonElement serialObject = serial == null ? JsonNull.INSTANCE : new JsonPrimitive(serial);
                    if (serialObject == null) {
                        serialObject = JsonNull.INSTANCE;
                    }
                    jsonObject.add("serial", serialObject);
                    jsonArray.add(jsonObject);
                }
                // Without a selected project nothing is uploaded and the click gives no feedback,
                // although the records were already read above.
                if (cloudLoginDialog.selectedProject != null) {
                    AccountApi accountApi = ApiClient.getInstance().create(AccountApi.class);
                    String authorization = "Bearer " + accessToken.element;
                    String project = cloudLoginDialog.selectedProject;
                    NullChecksKt.checkNotNull(project);
                    // The whole array goes in one request, so an empty database sends an empty
                    // array.
                    Call<JSONArray> call5 = accountApi.updateQProjectData(authorization, project, jsonArray);
                    if (call5 != null) {
                        // UploadCallback gets both the dialog and the token holder.
                        call5.enqueue(new UploadCallback(cloudLoginDialog, accessToken));
                    }
                }
                return;
            case 5:
                NullChecksKt.checkNotNullParameter(cloudLoginDialog, "this$0");
                Dialog dialog9 = cloudLoginDialog.dialog;
                if (dialog9 == null) {
                    NullChecksKt.throwUninitializedProperty("dialog");
                    throw null;
                }
                dialog9.dismiss();
                return;
            default:
                NullChecksKt.checkNotNullParameter(cloudLoginDialog, "this$0");
                Dialog dialog10 = cloudLoginDialog.dialog;
                if (dialog10 == null) {
                    NullChecksKt.throwUninitializedProperty("dialog");
                    throw null;
                }
                // This branch serves every mode other than 0 to 5. A visible panel becomes gone,
                // and a gone or invisible panel becomes visible.
                if (((LinearLayout) dialog10.findViewById(R.id.layoutprofile)).getVisibility() == View.VISIBLE) {
                    Dialog dialog11 = cloudLoginDialog.dialog;
                    if (dialog11 == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    LinearLayout linearLayout2 = (LinearLayout) dialog11.findViewById(R.id.layoutprofile);
                    NullChecksKt.checkNotNullExpressionValue(linearLayout2, "dialog.layoutprofile");
                    linearLayout2.setVisibility(View.GONE);
                } else {
                    Dialog dialog12 = cloudLoginDialog.dialog;
                    if (dialog12 == null) {
                        NullChecksKt.throwUninitializedProperty("dialog");
                        throw null;
                    }
                    LinearLayout linearLayout3 = (LinearLayout) dialog12.findViewById(R.id.layoutprofile);
                    NullChecksKt.checkNotNullExpressionValue(linearLayout3, "dialog.layoutprofile");
                    linearLayout3.setVisibility(View.VISIBLE);
                }
                return;
        }
    }

    /**
     * Binds one fixed action to one dialog for the listener's whole life.
     */
    public AccountActionListener(CloudLoginDialog cloudLoginDialog, int mode) {
        this.mode = mode;
        this.owner = cloudLoginDialog;
    }
}
