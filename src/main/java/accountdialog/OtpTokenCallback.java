/*
 * Receives the token response to an OTP code check for CloudLoginDialog. A successful response
 * starts the project-list, user-info and avatar fetches with the new access token. It also saves
 * both tokens and the login time in the host's preferences. An unsuccessful response shows an
 * alert asking to check the code and logs the HTTP status message. Unlike the email variant, it
 * leaves the dialog layouts unchanged.
 */
package accountdialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;

import app.account.TokenData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OtpTokenCallback implements Callback<TokenData> {
    public final CloudLoginDialog host;

    public OtpTokenCallback(CloudLoginDialog host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        TokenData TokenData = response.body();
        Log.d("OTPToken Response:: ", String.valueOf(TokenData));
        if (response.isSuccessful()) {
            // A successful response is expected to carry a body with non-null tokens, because the
            // body and both tokens are dereferenced without checks.
            this.host.fetchProjectList(TokenData.getAccessToken().toString());
            this.host.fetchUserInfo(TokenData.getAccessToken().toString());
            this.host.fetchAvatarList(TokenData.getAccessToken().toString());
            this.host.prefs.edit().putString("a_token", TokenData.getAccessToken().toString()).apply();
            this.host.prefs.edit().putString("r_token", TokenData.getRefreshToken().toString()).apply();
            this.host.prefs.edit().putString("last_login", CloudLoginDialog.getCurrentTime()).apply();
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this.host.context).setTitle("Error").setMessage("인증 번호를 확인해주세요").setPositiveButton("확인", new DismissClickListener()).create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#f37321"));
        // raw().message() is the HTTP reason phrase, not the error body.
        Log.d("OTP Login Fail::", String.valueOf(response.raw().message()));
    }

    @Override
    public void onFailure(Call<TokenData> caller, Throwable t) {
        Log.d("RefreshToken::", "Failed API call with call: " + caller + " + exception: " + t);
    }
}
