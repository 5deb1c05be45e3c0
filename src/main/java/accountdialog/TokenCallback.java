package accountdialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;

import com.google.gson.Gson;

import account.Api;
import app.account.AuthError;
import app.account.MfaList;
import app.account.TokenData;
import l4.b_2;
import l4.d_2;
import l4.w_2;
import unnamed.ApiClient;
import z3.e0_2;

/**
 * Handles the ID/password token response. Success loads user data and saves the tokens. An
 * MFA-required error starts the MFA flow. Any other failure shows a credential error.
 */
public final class TokenCallback implements d_2<TokenData> {
    public final CloudLoginDialog host;

    public TokenCallback(CloudLoginDialog host) {
        this.host = host;
    }

    @Override // l4.d_2
    public void a(b_2<TokenData> call, w_2<TokenData> response) {
        TokenData TokenData = response.b;
        Log.d("byIdToken Response:: ", String.valueOf(TokenData));
        if (response.a()) {
            // Expects a non-null body with both tokens. The fetches take the token as an argument
            // because it is saved to prefs only afterwards.
            this.host.fetchProjectList(TokenData.getAccessToken().toString());
            this.host.fetchAvatarList(TokenData.getAccessToken().toString());
            this.host.fetchUserInfo(TokenData.getAccessToken().toString());
            this.host.prefs.edit().putString("a_token", TokenData.getAccessToken().toString()).apply();
            this.host.prefs.edit().putString("r_token", TokenData.getRefreshToken().toString()).apply();
            this.host.prefs.edit().putString("last_login", CloudLoginDialog.getCurrentTime()).apply();
            return;
        }
        Gson gson = new Gson();
        e0_2 responseBody = response.c;
        AuthError AuthError = (AuthError) gson.b(AuthError.class, responseBody != null ? responseBody.v() : null);
        // getError() must be non-null here. Only this exact string leads to MFA.
        if (AuthError.getError().equals("MultifactorAuthenticationRequired")) {
            // The MFA token is saved first, then sent as a Bearer token to fetch the authenticator
            // list.
            this.host.prefs.edit().putString("mfa_token", AuthError.getMfaToken()).apply();
            String mfaToken = AuthError.getMfaToken();
            Api api = ApiClient.getInstance().b(Api.class);
            Log.d("OTPToken Response:", "received");
            b_2<MfaList> mfaAuthenticators = api.getMfaAuthenticators("Bearer ".concat(mfaToken));
            if (mfaAuthenticators != null) {
                mfaAuthenticators.k(new MfaListCallback(this.host));
                return;
            }
            return;
        }
        // Kind 0 only dismisses, so the response passed as target is never read.
        AlertDialog alertDialog = new AlertDialog.Builder(this.host.context).setTitle("Error").setMessage("아이디와 비밀번호를 확인해주세요.").setPositiveButton("확인", new AuthDialogClickListener(0, response)).create();
        alertDialog.show();
        // -1 is DialogInterface.BUTTON_POSITIVE. The button exists only after show(), so it is
        // styled afterwards.
        alertDialog.getButton(-1).setTextColor(Color.parseColor("#f37321"));
    }

    @Override // l4.d_2
    public void b(b_2<TokenData> caller, Throwable t) {
        Log.d("Token::", "Failed API call with call: " + caller + " + exception: " + t);
    }
}
