/*
 * Click handler shared by two screens; the kind number chooses both the action and the type that
 * target is cast to. Kind 0 cancels a CustomResultDialog by running its dismiss hook and then
 * closing it. Any other kind toggles the torch on a ScannerFragment. The flash icon's selected
 * state is the only record kept of whether the torch is on.
 */
package accountdialog;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.wisenet.qrcloud.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import runtime.NullChecksKt;
import ui.scanner.ScannerFragment;

public final class ScanDialogClickListener implements View.OnClickListener {
    /**
     * Kind 0 expects a CustomResultDialog target, and any other value expects a ScannerFragment. A
     * mismatched target fails with a ClassCastException when clicked.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CustomResultDialog resultDialog = (CustomResultDialog) target;
                NullChecksKt.checkNotNullParameter(resultDialog, "this$0");
                // The hook runs before dismiss, so it still sees the dialog open.
                CustomResultDialog.DismissCallback callback = resultDialog.dismissCallback;
                if (callback != null) {
                    callback.onDismiss();
                }
                Dialog dialog = resultDialog.dialog;
                if (dialog == null) {
                    NullChecksKt.throwUninitializedProperty("dialog");
                    throw null;
                }
                dialog.dismiss();
                return;
            }
            default: {
                ScannerFragment fragment = (ScannerFragment) target;
                NullChecksKt.checkNotNullParameter(fragment, "this$0");
                // mView and scannerView must be set before the first click. Each helper call is
                // followed by throw null, so a missing one always ends the click with an
                // exception.
                View view2 = fragment.mView;
                if (view2 == null) {
                    NullChecksKt.throwUninitializedProperty("mView");
                    throw null;
                }
                // Toggle the torch and the flash icon
                if (((AppCompatImageView) view2.findViewById(R.id.flashToggle)).isSelected()) {
                    View view3 = fragment.mView;
                    if (view3 == null) {
                        NullChecksKt.throwUninitializedProperty("mView");
                        throw null;
                    }
                    ((AppCompatImageView) view3.findViewById(R.id.flashToggle)).setSelected(false);
                    View view4 = fragment.mView;
                    if (view4 == null) {
                        NullChecksKt.throwUninitializedProperty("mView");
                        throw null;
                    }
                    ((AppCompatImageView) view4.findViewById(R.id.flashToggle)).setImageResource(R.drawable.ic_func_flash_off);
                    ZXingScannerView qrScannerView = fragment.scannerView;
                    if (qrScannerView == null) {
                        NullChecksKt.throwUninitializedProperty("scannerView");
                        throw null;
                    }
                    qrScannerView.setFlash(false);
                    return;
                }
                View view5 = fragment.mView;
                if (view5 == null) {
                    NullChecksKt.throwUninitializedProperty("mView");
                    throw null;
                }
                ((AppCompatImageView) view5.findViewById(R.id.flashToggle)).setSelected(true);
                View view6 = fragment.mView;
                if (view6 == null) {
                    NullChecksKt.throwUninitializedProperty("mView");
                    throw null;
                }
                ((AppCompatImageView) view6.findViewById(R.id.flashToggle)).setImageResource(R.drawable.ic_func_flash_on);
                ZXingScannerView qrScannerView2 = fragment.scannerView;
                if (qrScannerView2 != null) {
                    qrScannerView2.setFlash(true);
                } else {
                    NullChecksKt.throwUninitializedProperty("scannerView");
                    throw null;
                }
            }
        }
    }

    /**
     * target must match kind, as described on the kind field.
     */
    public ScanDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
