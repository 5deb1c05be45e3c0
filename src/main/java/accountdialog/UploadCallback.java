/*
 * Handles the result of an upload request for CloudLoginDialog. Any HTTP response shows the result
 * layout. On success it shows the done text, refreshes the project list with the shared
 * access-token reference and clears the host's selected project. On failure it shows the fail
 * text. Transport failures are only logged and do not show the result layout.
 */
package accountdialog;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wisenet.qrcloud.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONArray;

import kotlin.jvm.internal.Ref;

public final class UploadCallback implements Callback<JSONArray> {
    public final CloudLoginDialog host;
    /**
     * Its element is read only when the response arrives, not when the callback is built.
     */
    public final Ref.ObjectRef<String> accessToken;

    public UploadCallback(CloudLoginDialog host, Ref.ObjectRef<String> accessToken) {
        this.host = host;
        this.accessToken = accessToken;
    }

    @Override
    public void onResponse(Call<JSONArray> call, Response<JSONArray> response) {
        Log.d("JSON Response:: ", String.valueOf(response.body()));
        if (response.isSuccessful()) {
            LinearLayout linearLayout = (LinearLayout) this.host.dialog.findViewById(R.id.layoutResult);
            linearLayout.setVisibility(View.VISIBLE);
            // The project list is refetched so the host reflects the upload, using whatever token
            // the shared reference holds now.
            this.host.fetchProjectList(this.accessToken.element);
            // Clearing selectedProject leaves no project chosen once an upload succeeds.
            this.host.selectedProject = null;
            ((TextView) this.host.dialog.findViewById(R.id.txtUploadResult)).setText(R.string.UploadDone);
            return;
        }
        // An error status still reveals the result area, only with the failure text and without
        // refreshing projects.
        LinearLayout linearLayout2 = (LinearLayout) this.host.dialog.findViewById(R.id.layoutResult);
        linearLayout2.setVisibility(View.VISIBLE);
        ((TextView) this.host.dialog.findViewById(R.id.txtUploadResult)).setText(R.string.UploadFail);
    }

    @Override
    public void onFailure(Call<JSONArray> caller, Throwable t) {
        // Only logs the failure; no result text is shown.
        Log.d("JSON::", "Failed API call with call: " + caller + " + exception: " + t);
    }
}
