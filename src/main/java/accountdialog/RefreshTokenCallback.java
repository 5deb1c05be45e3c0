/*
 * Handles the response to a token refresh for CloudLoginDialog. On success it starts the project,
 * avatar and user-info fetches with the new access token, then stores the new tokens and the login
 * time. On an unsuccessful response it shows a login-failed alert and returns the host to the
 * login view. It also blanks the stored access, refresh and MFA tokens and the login time, and
 * sets loginInProgress to false.
 */
package accountdialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;

import app.account.TokenData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RefreshTokenCallback implements Callback<TokenData> {
    public final CloudLoginDialog host;

    public RefreshTokenCallback(CloudLoginDialog host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        TokenData TokenData = response.body();
        Log.d("Token Response:: ", String.valueOf(TokenData));
        if (response.isSuccessful()) {
            // The access token is read three times from the body, which must be non-null on a
            // successful response.
            this.host.fetchProjectList(TokenData.getAccessToken().toString());
            this.host.fetchAvatarList(TokenData.getAccessToken().toString());
            this.host.fetchUserInfo(TokenData.getAccessToken().toString());
            this.host.prefs.edit().putString("a_token", TokenData.getAccessToken().toString()).apply();
            this.host.prefs.edit().putString("r_token", TokenData.getRefreshToken().toString()).apply();
            this.host.prefs.edit().putString("last_login", CloudLoginDialog.getCurrentTime()).apply();
            return;
        }
        // Kind 0 makes ExitClickListener only dismiss, so the response passed as target is never
        // cast.
        AlertDialog alertDialog = new AlertDialog.Builder(this.host.context).setTitle("Error").setMessage("로그인 실패").setPositiveButton("확인", new ExitClickListener(0, response)).create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#f37321"));
        this.host.showLoginView();
        // The four preference values are overwritten with empty strings rather than removed, each
        // through a separate apply().
        this.host.prefs.edit().putString("a_token", "").apply();
        this.host.prefs.edit().putString("r_token", "").apply();
        this.host.prefs.edit().putString("mfa_token", "").apply();
        this.host.prefs.edit().putString("last_login", "").apply();
        this.host.loginInProgress = Boolean.FALSE;
    }

    @Override
    public void onFailure(Call<TokenData> caller, Throwable t) {
        // Only logs the failure; stored tokens and the host's loginInProgress flag are left as
        // they were.
        Log.d("RefreshToken::", "Failed API call with call: " + caller + " + exception: " + t);
    }
}
