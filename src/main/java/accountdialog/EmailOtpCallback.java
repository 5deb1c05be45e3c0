/*
 * Receives the token response to an emailed one-time code for CloudLoginDialog. On success it
 * hides the email layout and starts the host's user-info, project-list and avatar-list fetches
 * with the new access token. It then stores the access token, refresh token and login time in the
 * host's shared preferences. An unsuccessful response shows an error alert and logs the error
 * body, while a transport failure is only logged.
 */
package accountdialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.wisenet.qrcloud.R;

import java.io.IOException;

import app.account.TokenData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

public final class EmailOtpCallback implements Callback<TokenData> {
    public final CloudLoginDialog host;

    public EmailOtpCallback(CloudLoginDialog host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<TokenData> call, Response<TokenData> response) {
        // The body is dereferenced only on the success path, because an unsuccessful response has
        // no parsed body.
        TokenData TokenData = response.body();
        Log.d("OTPToken Response:: ", String.valueOf(TokenData));
        if (response.isSuccessful()) {
            LinearLayout linearLayout = (LinearLayout) this.host.dialog.findViewById(R.id.layoutEmail);
            linearLayout.setVisibility(View.GONE);
            this.host.fetchUserInfo(TokenData.getAccessToken().toString());
            this.host.fetchProjectList(TokenData.getAccessToken().toString());
            this.host.fetchAvatarList(TokenData.getAccessToken().toString());
            // Each put uses its own editor and apply(), so the three values are written as
            // separate asynchronous commits.
            this.host.prefs.edit().putString("a_token", TokenData.getAccessToken().toString()).apply();
            this.host.prefs.edit().putString("r_token", TokenData.getRefreshToken().toString()).apply();
            this.host.prefs.edit().putString("last_login", CloudLoginDialog.getCurrentTime()).apply();
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this.host.context).setTitle("Error").setMessage("인증 번호를 확인해주세요").setPositiveButton(R.string.Ok, new OkClickListener()).create();
        alertDialog.show();
        // The positive button can be looked up only once show() has run, so it is recolored
        // afterwards.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#f37321"));
        ResponseBody responseBody = response.errorBody();
        try {
            // Reading string() consumes the error body, and a read failure is logged instead of
            // thrown.
            Log.d("OTP Login Fail::", String.valueOf(responseBody != null ? responseBody.string() : null));
        } catch (IOException e) {
            Log.d("OTP Login Fail::", String.valueOf(e));
        }
    }

    @Override
    public void onFailure(Call<TokenData> caller, Throwable t) {
        // Only logs the failure; no alert is shown and the dialog layouts stay as they were.
        Log.d("RefreshToken::", "Failed API call with call: " + caller + " + exception: " + t);
    }
}
