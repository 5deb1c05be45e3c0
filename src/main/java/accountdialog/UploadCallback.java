package accountdialog;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wisenet.qrcloud.R;

import l4.b_2;
import l4.d_2;
import l4.w_2;

import org.json.JSONArray;

/**
 * Handles the upload response. The result panel is shown with a done or fail message either way.
 */
public final class UploadCallback implements d_2<JSONArray> {
    public final CloudLoginDialog host;
    /**
     * Its b field is read only when the response arrives, not when the callback is built.
     */
    public final t3.c_2<String> $projectId;

    public UploadCallback(CloudLoginDialog host, t3.c_2<String> valueHolder) {
        this.host = host;
        this.$projectId = valueHolder;
    }

    @Override // l4.d_2
    public void a(b_2<JSONArray> call, w_2<JSONArray> response) {
        Log.d("JSON Response:: ", String.valueOf(response.b));
        if (response.a()) {
            LinearLayout linearLayout = (LinearLayout) this.host.dialog.findViewById(R.id.layoutResult);
            linearLayout.setVisibility(View.VISIBLE);
            CloudLoginDialog cloudLoginDialog = this.host;
            String projectId = this.$projectId.b;
            // The list is reloaded and the selection cleared only on success. After a failure
            // selectedProject is kept.
            cloudLoginDialog.fetchProjectList(projectId);
            this.host.selectedProject = null;
            ((TextView) this.host.dialog.findViewById(R.id.txtUploadResult)).setText(R.string.UploadDone);
            return;
        }
        LinearLayout linearLayout2 = (LinearLayout) this.host.dialog.findViewById(R.id.layoutResult);
        linearLayout2.setVisibility(View.VISIBLE);
        ((TextView) this.host.dialog.findViewById(R.id.txtUploadResult)).setText(R.string.UploadFail);
    }

    @Override // l4.d_2
    public void b(b_2<JSONArray> caller, Throwable t) {
        // Transport failures are only logged. The result panel stays hidden and no message is set.
        Log.d("JSON::", "Failed API call with call: " + caller + " + exception: " + t);
    }
}
