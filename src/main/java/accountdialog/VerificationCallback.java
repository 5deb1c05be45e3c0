/*
 * Reports the result of the MFA authenticator request with a toast. After logging the body, it
 * shows one message when the HTTP status is successful and another otherwise. A transport failure
 * is only logged, so the user sees nothing.
 */
package accountdialog;

import android.util.Log;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import runtime.NullChecksKt;

public final class VerificationCallback implements Callback<Object> {
    /**
     * Supplies the context the toast is shown in.
     */
    public final CloudLoginDialog owner;

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        NullChecksKt.checkNotNullParameter(call, "call");
        NullChecksKt.checkNotNullParameter(response, "response");
        Object object = response.body();
        Log.d("AvatarList Response:: ", String.valueOf(object));
        // Only the HTTP status decides which message appears. The body is logged but not
        // inspected.
        Toast text = response.isSuccessful() ? Toast.makeText(this.owner.context, "메일로 인증번호를 전송 하였습니다.", Toast.LENGTH_SHORT) : Toast.makeText(this.owner.context, "전송이 실패했습니다.", Toast.LENGTH_SHORT);
        text.show();
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        NullChecksKt.checkNotNullParameter(call, "call");
        NullChecksKt.checkNotNullParameter(t, "t");
        Log.d("EmailNumber::", "Failed API call with call: " + call + " + exception: " + t);
    }

    public VerificationCallback(CloudLoginDialog owner) {
        this.owner = owner;
    }
}
