/*
 * Robolectric tests of start-up. When the camera is allowed, the splash screen starts MainActivity
 * and finishes, and the main screen's bottom navigation holds the scan item, then the history
 * item, with the scanner tab reachable. When the camera is refused, the splash screen asks for the
 * permission and, after a denial, shows a dialog whose positive button opens this app's settings
 * page and whose negative button finishes the splash screen.
 */
package com.wisenet.qrcloud

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import com.wisenet.qrcloud.ui.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import ui.scanner.ScannerFragment

class StartTest : AppTestBase() {
    @Test
    fun cameraAllowedOpensTheMainScreenWithBothTabs() {
        val splash = launchSplash(true)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        val main = launchMain()
        assertEquals(listOf(R.id.scanMenuId, R.id.historyMenuId), (0 until 2).map { main.nav().menu.getItem(it).itemId })
        main.tab<ScannerFragment>()
    }

    @Test
    fun cameraRefusedOffersSettingsOrLeaving() {
        val splash = launchSplash(false)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).nextStartedActivity.action)
        // The permission result is not delivered here on its own, so the denial is passed to the
        // callback directly.
        splash.onRequestPermissionsResult(0, arrayOf(android.Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // nextStartedActivity takes the intent off Robolectric's queue, so this gets the settings
        // intent and not the earlier permission request.
        val settings = shadowOf(splash).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + splash.packageName, settings.dataString)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(splash.isFinishing)
    }
}
