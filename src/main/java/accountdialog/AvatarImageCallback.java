/*
 * Receives the avatar image download for the login dialog. On a successful HTTP status it decodes
 * the body into a bitmap, shows it in both circular profile views, hides the two placeholder
 * views, and then moves the dialog to its project view. An unsuccessful status shows a short
 * failure toast instead. A transport failure is only logged, so the dialog stays as it was.
 */
package accountdialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.wisenet.qrcloud.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import runtime.NullChecksKt;

public final class AvatarImageCallback implements Callback<ResponseBody> {
    /**
     * Dialog whose views are updated and whose context is used for the toast.
     */
    public final CloudLoginDialog owner;

    public AvatarImageCallback(CloudLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        NullChecksKt.checkNotNullParameter(call, "call");
        NullChecksKt.checkNotNullParameter(response, "response");
        ResponseBody responseBody = response.body();
        // Logs the body object itself, not the image bytes.
        Log.d("AvatarImage Response:: ", String.valueOf(responseBody));
        if (response.isSuccessful()) {
            CloudLoginDialog cloudLoginDialog = this.owner;
            InputStream inputStream = null;
            if (responseBody != null) {
                inputStream = responseBody.source().inputStream();
            }
            // The body is streamed straight into the decoder through an 8192-byte buffer.
            // decodeStream returns null for data it cannot decode, and setting a null bitmap
            // leaves both views empty.
            Bitmap bm = BitmapFactory.decodeStream(new BufferedInputStream(inputStream, 8192));
            CloudLoginDialog cloudLoginDialog2 = this.owner;
            Dialog dialog = cloudLoginDialog2.dialog;
            if (dialog == null) {
                NullChecksKt.throwUninitializedProperty("dialog");
                throw null;
            }
            CircleImageView circleImageView = (CircleImageView) dialog.findViewById(R.id.profile);
            NullChecksKt.checkNotNullExpressionValue(circleImageView, "dialog.profile");
            // Both image views are shown and both placeholders hidden before the bitmap is set, so
            // the two profile areas change together.
            circleImageView.setVisibility(View.VISIBLE);
            Dialog dialog2 = cloudLoginDialog2.dialog;
            if (dialog2 == null) {
                NullChecksKt.throwUninitializedProperty("dialog");
                throw null;
            }
            CircleImageView circleImageView2 = (CircleImageView) dialog2.findViewById(R.id.profile2);
            NullChecksKt.checkNotNullExpressionValue(circleImageView2, "dialog.profile2");
            circleImageView2.setVisibility(View.VISIBLE);
            Dialog dialog3 = cloudLoginDialog2.dialog;
            if (dialog3 == null) {
                NullChecksKt.throwUninitializedProperty("dialog");
                throw null;
            }
            ImageView imageView = (ImageView) dialog3.findViewById(R.id.profile_text);
            NullChecksKt.checkNotNullExpressionValue(imageView, "dialog.profile_text");
            imageView.setVisibility(View.GONE);
            Dialog dialog4 = cloudLoginDialog2.dialog;
            if (dialog4 == null) {
                NullChecksKt.throwUninitializedProperty("dialog");
                throw null;
            }
            ImageView imageView2 = (ImageView) dialog4.findViewById(R.id.profile2_text);
            NullChecksKt.checkNotNullExpressionValue(imageView2, "dialog.profile2_text");
            imageView2.setVisibility(View.GONE);
            Dialog dialog5 = cloudLoginDialog2.dialog;
            if (dialog5 == null) {
                NullChecksKt.throwUninitializedProperty("dialog");
                throw null;
            }
            ((CircleImageView) dialog5.findViewById(R.id.profile)).setImageBitmap(bm);
            Dialog dialog6 = cloudLoginDialog2.dialog;
            if (dialog6 == null) {
                NullChecksKt.throwUninitializedProperty("dialog");
                throw null;
            }
            ((CircleImageView) dialog6.findViewById(R.id.profile2)).setImageBitmap(bm);
            // The project view opens only after the image is in place. A failed status never
            // reaches this step.
            cloudLoginDialog.showProjectView();
            return;
        }
        Toast.makeText(this.owner.context, R.string.ImageDownFail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        NullChecksKt.checkNotNullParameter(call, "call");
        NullChecksKt.checkNotNullParameter(t, "t");
        // Unlike an unsuccessful status, this path shows no toast to the user.
        Log.d("Avatar Image::", "Failed API call with call: " + call + " + exception: " + t);
    }
}
