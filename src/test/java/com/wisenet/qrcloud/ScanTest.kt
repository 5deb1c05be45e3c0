/*
 * Scanner checks that feed synthetic QR frames through AppTestBase.scan and then read the result
 * text, the latest toast, the database and the scan badge. A code's semicolon-separated fields 0,
 * 1 and 2 become model, serial and version. The tests cover a stored code, a repeated serial, a
 * code that is too short, the 255-device limit and the torch toggle.
 */
package com.wisenet.qrcloud

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.scanner.ScannerFragment

class ScanTest : AppTestBase() {
    @Test
    fun aValidCodeIsStoredShownAndCounted() {
        val main = launchMain()
        main.scan("CAM-100;SN001;1.2.3;x;y")
        // The raw decoded text is shown as is.
        assertEquals("CAM-100;SN001;1.2.3;x;y", main.findViewById<TextView>(R.id.result_text).text)
        assertEquals(app.getString(R.string.Success), ShadowToast.getTextOfLatestToast())
        val stored = db.getAll().single()
        // Fields 0, 1 and 2 land in model, serial and mac, where mac holds the version.
        assertEquals(listOf("CAM-100", "SN001", "1.2.3"), listOf(stored.model, stored.serial, stored.mac))
        main.scan("CAM-200;SN002;2.0;x;y")
        // The badge counts successful scans: two so far.
        assertEquals(2, main.nav().getBadge(R.id.scanMenuId)!!.number)
    }

    @Test
    fun aSerialAlreadyStoredIsNotAddedAgain() {
        val main = launchMain()
        main.scan("CAM-100;SN001;1.2.3;x;y")
        // Same serial with a different model: the first row is kept and the badge does not grow.
        main.scan("CAM-999;SN001;9.9;x;y")
        assertEquals(app.getString(R.string.Already_Added), ShadowToast.getTextOfLatestToast())
        assertEquals("CAM-100", db.getAll().single().model)
        assertEquals(1, main.nav().getBadge(R.id.scanMenuId)!!.number)
    }

    @Test
    fun aShortCodeIsRefusedAndTheScannerGoesOn() {
        val main = launchMain()
        // Four fields are refused; the five-field code below is accepted, so decoding continues
        // after a refusal.
        main.scan("CAM-100;SN001;1.2.3;x")
        assertEquals("Empty or Wrong QR Code", ShadowToast.getTextOfLatestToast())
        assertTrue(db.getAll().isEmpty())
        main.scan("CAM-100;SN001;1.2.3;x;y")
        assertEquals(1, db.getAll().size)
    }

    @Test
    fun noMoreThan255DevicesAreStored() {
        // Fills the table to 255 rows before the app starts.
        store(*Array(255) { "S$it" })
        val main = launchMain()
        main.scan("CAM-100;SN001;1.2.3;x;y")
        assertEquals(app.getString(R.string.MaxDeviceList), ShadowToast.getTextOfLatestToast())
        // The scan at the limit is refused and nothing is added.
        assertEquals(255, db.getAll().size)
    }

    @Test
    fun theTorchToggleSwitchesTorchIconAndState() {
        val main = launchMain()
        val fragment = main.tab<ScannerFragment>()
        idleUntil { fragment.scannerView.childCount > 0 }
        val toggle = main.findViewById<AppCompatImageView>(R.id.flashToggle)
        toggle.performClick()
        // Selection state on the toggle and the scanner's flash flag change together.
        assertTrue(toggle.isSelected && fragment.scannerView.flash)
        // The icon is checked by the resource it was created from.
        assertEquals(R.drawable.ic_func_flash_on, shadowOf(toggle.drawable).createdFromResId)
        toggle.performClick()
        assertFalse(toggle.isSelected || fragment.scannerView.flash)
        assertEquals(R.drawable.ic_func_flash_off, shadowOf(toggle.drawable).createdFromResId)
    }
}
