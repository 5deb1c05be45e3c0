/*
 * Builds the scan-result confirmation dialog and wires its two buttons. The constructor wraps the
 * scan database in a repository and inflates the custom layout. It hands OK to
 * ScanHistoryClickListener and Cancel to ScanDialogClickListener mode 0, which runs
 * dismissCallback before closing the dialog.
 */
package accountdialog;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

import com.wisenet.qrcloud.R;
import com.wisenet.qrcloud.ui.db.database.QrResultDataBase;

import app.scanhistory.ScanHistoryClickListener;
import repository.QrResultRepository;
import runtime.NullChecksKt;

public final class CustomResultDialog {
    public QrResultRepository repository;
    public Dialog dialog;
    /**
     * Optional hook that Cancel runs before closing the dialog. If it is null, Cancel only closes
     * the dialog.
     */
    public DismissCallback dismissCallback;

    public CustomResultDialog(Context context) {
        QrResultDataBase db = QrResultDataBase.Companion.getInstance(context);
        NullChecksKt.checkNotNull(db);
        this.repository = new QrResultRepository(db);

        dialog = new Dialog(context, R.style.CustomDialog_Test1);
        dialog.setContentView(R.layout.layout_custom_dialog);

        AppCompatButton btnOk = dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new ScanHistoryClickListener(2, this));
        AppCompatButton btnCancel = dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new ScanDialogClickListener(0, this));
    }

    /**
     * Whoever shows the dialog implements this to react when Cancel is pressed.
     */
    public interface DismissCallback {
        void onDismiss();
    }
}
