/*
 * Gates the app on camera permission. If it is already granted, onCreate goes straight to
 * MainActivity. Otherwise it asks, and the answer comes back in onRequestPermissionsResult. A
 * grant opens the main screen. A refusal shows a dialog that cannot be dismissed and whose two
 * buttons hand control to AuthDialogClickListener and ExitClickListener.
 */
package com.wisenet.qrcloud.ui.ui.splash

import accountdialog.AuthDialogClickListener
import accountdialog.ExitClickListener
import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.wisenet.qrcloud.R
import com.wisenet.qrcloud.ui.ui.main.MainActivity

/** The launcher: opens the main screen once the camera may be used, else offers the settings page or leaving. */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openMain()
        } else {
            // Request code 0 is not checked when the result arrives, since this is the only
            // request made here.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 0)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull makes an empty result array, as from an interrupted request, count as a
        // refusal.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            openMain()
        } else {
            AlertDialog.Builder(this)
                .setMessage(R.string.camera_needed)
                .setPositiveButton(R.string.settings, AuthDialogClickListener(1, this))
                .setNegativeButton(R.string.exit, ExitClickListener(1, this))
                .setCancelable(false)
                .show()
        }
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the launcher from the back stack, so Back from the main screen leaves
        // the app.
        finish()
    }
}
