/*
 * Runs a camera-based QR code reader and stores each new code it reads in a local database.
 * onCreateView builds a scanner view limited to QR codes, adds it to the layout and starts the
 * camera. The library then passes each decoded code to handleResult. handleResult checks the field
 * count, the stored-row limit and whether the serial number is a duplicate, then inserts the row,
 * raises the navigation badge and restarts scanning. The lifecycle callbacks stop the camera when
 * the fragment pauses and restart it when it resumes.
 */
package ui.scanner

import accountdialog.CustomResultDialog
import accountdialog.ScanDialogClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.wisenet.qrcloud.R
import com.wisenet.qrcloud.ui.db.database.QrResultDataBase
import entity.QrResult
import me.dm7.barcodescanner.zxing.ZXingScannerView
import repository.QrResultRepository
import java.util.Calendar

/**
 * Implementing ResultHandler lets the scanner view deliver each decoded code to handleResult.
 */
class ScannerFragment : Fragment(), ZXingScannerView.ResultHandler {
    lateinit var scannerView: ZXingScannerView
    lateinit var mView: View

    /**
     * Assigned in onCreateView, so it must be set before any scan result arrives.
     */
    lateinit var dbHelperI: QrResultRepository

    companion object {
        // a valid code holds at least five ";"-separated fields
        @JvmStatic
        fun VALID_LENGTH(value: String?): Boolean =
            value!!.split(";").size >= 5
    }

    /**
     * Restarts the camera and resumes the preview with this fragment as the handler, so another
     * code can be read after a result.
     */
    fun restartScanner() = scannerView.run {
        stopCamera()
        startCamera()
        stopCameraPreview()
        resumeCameraPreview(this@ScannerFragment)
    }

    /**
     * For example, "a;b;c;d;e" has five fields and goes on to be stored, while "a;b;c" has three
     * and only shows a toast before restarting.
     */
    override fun handleResult(result: Result?) {
        val rawResult = result!!.text
        if (rawResult.isNullOrEmpty() || !VALID_LENGTH(rawResult)) {
            Toast.makeText(context!!, "Empty or Wrong QR Code", Toast.LENGTH_SHORT).show()
            restartScanner()
        } else if (VALID_LENGTH(rawResult)) {
            mView.findViewById<TextView>(R.id.result_text).text = rawResult
            rawResult.apply {
                // With 255 or more stored rows, the code is not stored and the MaxDeviceList toast
                // is shown instead.
                if (dbHelperI.getAll().size < 255) {
                    // Field 1 is the serial number, and fields 0 and 2 become profileID and
                    // version. Any fields after index 2 are not stored.
                    val serialNo = split(";")[1]
                    //check before if the serial_no is not already added
                    val existingId = dbHelperI.database.qrResultDao().getIdBySerialNo(serialNo)

                    // An id of 0 is treated as "no row with this serial number"; any other id
                    // means the code is a duplicate.
                    if (existingId == 0) {
                        val mQrResultEntity = QrResult(
                            id = null,
                            profileID = split(";")[0],
                            serialNo = split(";")[1],
                            version = split(";")[2],
                            insertedAt = Calendar.getInstance()
                        )

                        //insert QR info to database
                        dbHelperI.database.qrResultDao().insert(mQrResultEntity)

                        //amel notification f el bottom navigation view
                        (activity!!.findViewById<View>(R.id.bottomNavigationView) as BottomNavigationView)
                            .run {
                                // The badge goes on the currently selected tab and grows by one
                                // per stored code, for example from 2 to 3.
                                getOrCreateBadge(selectedItemId).apply {
                                    isVisible = true
                                    number += 1
                                }
                            }
                        Toast.makeText(context!!, R.string.Success, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context!!, R.string.Already_Added, Toast.LENGTH_SHORT).show()
                    }

                } else {
                    Toast.makeText(context!!, R.string.MaxDeviceList, Toast.LENGTH_SHORT).show()
                }
                // Runs after success, duplicate and limit alike, so scanning always continues from
                // this branch.
                restartScanner()
            }
        } else {
            Toast.makeText(context!!, "Wrong QR Code", Toast.LENGTH_SHORT).show()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_scanner, container, false)
        // The context!! calls throw if the fragment is not attached.
        dbHelperI = QrResultRepository(QrResultDataBase.getInstance(context!!)!!)

        //init camera
        val mFormats = java.util.ArrayList<BarcodeFormat>().apply {
            add(BarcodeFormat.QR_CODE)
        }

        // Only QR_CODE is in the format list, so other barcode types are not decoded.
        scannerView = ZXingScannerView(context!!).apply {
            setFormats(mFormats)
            setBackgroundColor(ContextCompat.getColor(this@ScannerFragment.context!!, R.color.colorTranslucent))
            setBorderColor(ContextCompat.getColor(this@ScannerFragment.context!!, R.color.colorPrimary))
            setLaserColor(ContextCompat.getColor(this@ScannerFragment.context!!, R.color.colorPrimary))
            setBorderStrokeWidth(10)
            setAutoFocus(true)
            setSquareViewFinder(true)
            setResultHandler(this@ScannerFragment)
        }
        mView.findViewById<FrameLayout>(R.id.containerScanner).addView(scannerView)
        // The camera is started here and again in onResume.
        scannerView.startCamera()

        // This dialog instance is given a callback that restarts the scanner when it is dismissed.
        CustomResultDialog(context!!).dismissCallback = object : CustomResultDialog.DismissCallback {
            override fun onDismiss() {
                restartScanner()
            }
        }

        // Clicks on the flash toggle are handled by ScanDialogClickListener, which receives this
        // fragment.
        mView.findViewById<AppCompatImageView>(R.id.flashToggle).setOnClickListener(ScanDialogClickListener(1, this))
        return mView.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        scannerView.stopCamera()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the fragment is paused; onResume starts it again.
        scannerView.stopCamera()
    }

    override fun onResume() {
        super.onResume()
        scannerView.run {
            // The handler is registered again before the camera restarts so that results keep
            // reaching this fragment.
            setResultHandler(this@ScannerFragment)
            startCamera()
        }
    }
}
