/*
 * Hosts two tabs in one container. Choosing the scan item puts a new ScannerFragment there, and
 * any other item puts a new ScannedHistoryFragment there, replacing whatever was shown.
 */
package com.wisenet.qrcloud.ui.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.scanhistory.ScannedHistoryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wisenet.qrcloud.R
import ui.scanner.ScannerFragment

/** The main screen: the scan tab and the history tab. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).run {
            setOnNavigationItemSelectedListener {
                val tab = if (it.itemId == R.id.scanMenuId) ScannerFragment() else ScannedHistoryFragment()
                // A new fragment on each selection, so a tab's state is rebuilt every time it is
                // reopened; the commit runs later on the main looper.
                supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, tab).commit()
                // Returning true lets the navigation bar show the item as selected.
                true
            }
            // Set after the listener is attached, so selecting the scan item fires it and loads
            // the scanner on start.
            selectedItemId = R.id.scanMenuId
        }
    }
}
