/*
 * Handles the token response to an id-and-password login for CloudLoginDialog. Success starts the
 * project, avatar and user-info fetches with the access token, then stores both tokens and the
 * login time. A rejected login has its error body parsed as AuthError. If the message is
 * MultifactorAuthenticationRequired, the MFA token is saved and a request for the registered
 * authenticators is enqueued with MfaListCallback. Any other rejection shows an alert asking the
 * user to check the id and password.
 */
package accountdialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;

import com.google.gson.Gson;

import apiservice.ApiClient;
import app.account.AccountApi;
import app.account.AuthError;
import app.account.MfaList;
import app.account.TokenData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

public final class TokenCallback implements Callback<TokenData> {
    public final CloudLoginDialog host;

    public TokenCallback(CloudLoginDialog host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        TokenData TokenData = response.body();
        Log.d("byIdToken Response:: ", String.valueOf(TokenData));
        if (response.isSuccessful()) {
            this.host.fetchProjectList(TokenData.getAccessToken().toString());
            this.host.fetchAvatarList(TokenData.getAccessToken().toString());
            this.host.fetchUserInfo(TokenData.getAccessToken().toString());
            this.host.prefs.edit().putString("a_token", TokenData.getAccessToken().toString()).apply();
            this.host.prefs.edit().putString("r_token", TokenData.getRefreshToken().toString()).apply();
            this.host.prefs.edit().putString("last_login", CloudLoginDialog.getCurrentTime()).apply();
            return;
        }
        Gson gson = new Gson();
        ResponseBody responseBody = response.errorBody();
        // The error body is parsed by Gson directly from its character stream into AuthError.
        AuthError AuthError = gson.fromJson(responseBody != null ? responseBody.charStream() : null, AuthError.class);
        // getMessage() must be non-null here. Only this exact string leads to MFA.
        if (AuthError.getMessage().equals("MultifactorAuthenticationRequired")) {
            // The MFA token is saved before the list request is sent, so it stays in preferences
            // even if that request fails.
            this.host.prefs.edit().putString("mfa_token", AuthError.getMfaToken()).apply();
            String mfaToken = AuthError.getMfaToken();
            AccountApi api = ApiClient.getInstance().create(AccountApi.class);
            Log.d("OTPToken Response:", "received");
            // The MFA token, sent as a Bearer authorization value, authorizes the authenticator
            // list request.
            Call<MfaList> mfaAuthenticators = api.getMfaAuthenticators("Bearer ".concat(mfaToken));
            // A null Call ends the handler with nothing enqueued and the dialog unchanged.
            if (mfaAuthenticators != null) {
                mfaAuthenticators.enqueue(new MfaListCallback(this.host));
                return;
            }
            return;
        }
        // Kind 0 makes the OK button only dismiss the alert; the response is stored as target but
        // never used.
        AlertDialog alertDialog = new AlertDialog.Builder(this.host.context).setTitle("Error").setMessage("아이디와 비밀번호를 확인해주세요.").setPositiveButton("확인", new AuthDialogClickListener(0, response)).create();
        alertDialog.show();
        // The button exists only after show(), so it is styled afterwards.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#f37321"));
    }

    @Override
    public void onFailure(Call<TokenData> caller, Throwable t) {
        // Only logs the failure; no alert is shown and nothing is stored.
        Log.d("Token::", "Failed API call with call: " + caller + " + exception: " + t);
    }
}
