/*
 * History-tab checks: listing, swipe deletion, delete-all, the empty state, pull to refresh and
 * sharing. Rows are stored through the DAO or by a real scan. The tab is laid out so its
 * RecyclerView makes child views, and those views and the header count are compared with the
 * database. Swipe and refresh callbacks are reached by reflection and called directly, not through
 * touch gestures.
 */
package com.wisenet.qrcloud

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.scanhistory.ScannedHistoryFragment
import com.wisenet.qrcloud.ui.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import ui.scanner.ScannerFragment

class HistoryTest : AppTestBase() {
    private fun MainActivity.history(): ScannedHistoryFragment {
        nav().selectedItemId = R.id.historyMenuId
        // Lays out the fragment's root so list rows exist to be read.
        return tab<ScannedHistoryFragment>().also { layout(it.mView) }
    }

    /**
     * Only rows that have views are read, so callers lay out first.
     */
    private fun MainActivity.rows() = findViewById<RecyclerView>(R.id.scannedHistoryRecyclerView)
        .let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textSerial).text.toString() } }

    /**
     * The header shows the device count in brackets, such as (2).
     */
    private fun MainActivity.count() = findViewById<TextView>(R.id.tvHeaderText).text.toString()

    private fun MainActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun theHistoryListsTheStoredDevicesAndClearsTheScanBadge() {
        val main = launchMain()
        main.scan("CAM-100;SN001;1.2.3;x;y")
        main.history()
        assertEquals("(1)", main.count())
        assertEquals(listOf("SN001"), main.rows())
        // Opening the history tab hides the scan badge.
        assertFalse(main.nav().getBadge(R.id.scanMenuId)!!.isVisible)
        assertFalse(main.shown(R.id.noResultFound))
    }

    @Test
    fun swipingARowDeletesThatDeviceAlone() {
        store("A", "B", "C")
        val main = launchMain()
        val list = main.history().mView.findViewById<RecyclerView>(R.id.scannedHistoryRecyclerView)
        fun swipe(row: Int) {
            // The swipe helper is the list's first item decoration; its callback is read from a
            // private field and onSwiped is called as a left swipe.
            val helper = list.getItemDecorationAt(0) as ItemTouchHelper
            val callback = ReflectionHelpers.getField<ItemTouchHelper.Callback>(helper, "mCallback")
            callback.onSwiped(list.findViewHolderForAdapterPosition(row)!!, ItemTouchHelper.LEFT)
        }
        swipe(1)
        // Swiping row 1 of A, B and C deletes only B from the database.
        assertEquals(listOf("A", "C"), db.getAll().map { it.serial })
        layout(list.rootView)
        assertEquals(listOf("A", "C"), main.rows())
        assertEquals("(2)", main.count())
        // after a reload the swipe goes by the rows shown now, not by an older copy of them
        store("D")
        // The refresh reloads A, C and D, so row 2 is D.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(main.findViewById(R.id.swipeRefresh), "mListener").onRefresh()
        layout(list.rootView)
        swipe(2)
        // D goes, and A and C stay.
        assertEquals(listOf("A", "C"), db.getAll().map { it.serial })
    }

    @Test
    fun deleteAllAsksAndOkEmptiesTheListWhileCancelKeepsIt() {
        store("A", "B")
        val main = launchMain()
        main.history()
        main.findViewById<View>(R.id.removeAll).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Cancel closes the dialog and deletes nothing.
        dialog.findViewById<AppCompatButton>(R.id.btnCancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(2, db.getAll().size)
        main.findViewById<View>(R.id.removeAll).performClick()
        // OK is clicked on the dialog object fetched earlier, so the fragment must show that same
        // dialog again.
        dialog.findViewById<AppCompatButton>(R.id.btnOk).performClick()
        assertTrue(db.getAll().isEmpty())
        assertEquals("(0)", main.count())
        // An empty list shows the empty-state image and text and hides the list.
        assertTrue(main.shown(R.id.noResultFound) && main.shown(R.id.textView2))
        assertFalse(main.shown(R.id.scannedHistoryRecyclerView))
    }

    @Test
    fun theEmptyStateImageGoesToTheScanTab() {
        val main = launchMain()
        main.history()
        assertEquals("(0)", main.count())
        // The empty-state image switches the bar to the scan tab.
        main.findViewById<View>(R.id.noResultFound).performClick()
        assertEquals(R.id.scanMenuId, main.nav().selectedItemId)
        // Fails if the container does not now hold a ScannerFragment.
        main.tab<ScannerFragment>()
    }

    @Test
    fun pullToRefreshShowsADeviceStoredMeanwhile() {
        store("A")
        val main = launchMain()
        main.history()
        // Stored after the tab has loaded, so it appears only after a refresh.
        store("B")
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // Set first, so the check below proves that the listener turned the spinner off.
        refresh.isRefreshing = true
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        layout(refresh.rootView)
        assertEquals(listOf("A", "B"), main.rows())
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun shareSendsEachDeviceAsPlainText() {
        store("A", "B")
        val main = launchMain()
        main.history()
        main.findViewById<View>(R.id.share).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        // One line per device in id order, as model, serial, mac.
        assertEquals("M-A, A, V-A\nM-B, B, V-B", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
