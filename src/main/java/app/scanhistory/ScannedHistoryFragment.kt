/*
 * Shows the stored scan results as a swipeable list, or an empty-state image and text when there
 * are none. onCreateView builds the shared state (repository, result dialog, swipe background and
 * icon) that the click listeners and SwipeToDeleteCallback read back through this fragment's
 * public fields. refreshList is the one place that reads the database and rebuilds the adapter,
 * count header and swipe helper. onResume also clears the scan tab's badge before refreshing.
 */
package app.scanhistory

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.wisenet.qrcloud.R
import com.wisenet.qrcloud.ui.db.database.QrResultDataBase
import com.wisenet.qrcloud.ui.ui.adapter.ScannedResultListAdapter
import repository.QrResultRepository
import accountdialog.CustomResultDialog
import kotlin.jvm.internal.Ref
import entity.DeviceRecord

/**
 * The lateinit fields are assigned in onCreateView before refreshList first runs. Reading one earlier throws
 * UninitializedPropertyAccessException.
 */
class ScannedHistoryFragment : Fragment() {
    lateinit var dbHelperI: QrResultRepository
    lateinit var mView: View
    lateinit var resultDialog: CustomResultDialog
    /**
     * Painted behind a swiped row by SwipeToDeleteCallback, which resets its bounds on every draw.
     */
    lateinit var colorDrawableBackground: ColorDrawable
    /**
     * Drawn on top of that background by the same callback.
     */
    lateinit var deleteIcon: Drawable
    /**
     * Kept between refreshes so the next call can detach the previous helper before attaching a
     * new one.
     */
    private var swipeHelper: ItemTouchHelper? = null

    /**
     * This reloads from the database and switches between the list and the empty state. It runs
     * from onCreateView, from onResume and after every swipe.
     */
    fun refreshList() {
        // Read fresh on each call, so the list and count match the database at that moment.
        val scanList = dbHelperI.getAll()
        if (scanList.isEmpty()) {
            mView.findViewById<View>(R.id.layoutHeader).visibility = View.GONE
            mView.findViewById<View>(R.id.layoutHeader2).visibility = View.GONE
            mView.findViewById<RecyclerView>(R.id.scannedHistoryRecyclerView).visibility = View.GONE
            mView.findViewById<AppCompatImageView>(R.id.noResultFound).visibility = View.VISIBLE
            mView.findViewById<TextView>(R.id.textView2).visibility = View.VISIBLE
        } else {
            // Overwritten with GONE further down, so GONE is the state that remains.
            mView.findViewById<AppCompatImageView>(R.id.noResultFound).visibility = View.INVISIBLE
            val recyclerView = mView.findViewById<RecyclerView>(R.id.scannedHistoryRecyclerView)
            // A new layout manager and adapter are built on each refresh, which resets the list;
            // context!! throws if the fragment is not attached.
            recyclerView.layoutManager = LinearLayoutManager(context!!)
            // The adapter gets its own ArrayList copy, separate from the swipe callback's copy,
            // and a swipe removes the row from both.
            mView.findViewById<RecyclerView>(R.id.scannedHistoryRecyclerView).adapter =
                ScannedResultListAdapter(dbHelperI, context!!, ArrayList(scanList))

            // The swipe callback works on its own copy of the list
            val itemsRef = Ref.ObjectRef<MutableList<DeviceRecord>>().apply { element = ArrayList(scanList) }
            val itemTouchHelper = ItemTouchHelper(SwipeToDeleteCallback(this, itemsRef))
            // Only the newest helper stays attached, so no older copy of the list handles a swipe
            swipeHelper?.attachToRecyclerView(null)
            swipeHelper = itemTouchHelper
            itemTouchHelper.attachToRecyclerView(mView.findViewById(R.id.scannedHistoryRecyclerView))

            mView.findViewById<View>(R.id.layoutHeader).visibility = View.VISIBLE
            mView.findViewById<View>(R.id.layoutHeader2).visibility = View.VISIBLE
            mView.findViewById<RecyclerView>(R.id.scannedHistoryRecyclerView).visibility = View.VISIBLE
            mView.findViewById<AppCompatImageView>(R.id.noResultFound).visibility = View.GONE
            mView.findViewById<TextView>(R.id.textView2).visibility = View.GONE
        }
        // Shows the count in parentheses, for example 3 entries give "(3)" and an empty database
        // gives "(0)".
        mView.findViewById<AppCompatTextView>(R.id.tvHeaderText).text = "(" + scanList.size + ")"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Created once per view and shared with SwipeToDeleteCallback.
        colorDrawableBackground = ColorDrawable(Color.parseColor("#f37321"))
        // The !! turns a missing drawable into an immediate NullPointerException here rather than
        // during a swipe.
        deleteIcon = ContextCompat.getDrawable(context!!, R.drawable.ic_func_delete)!!
        mView = inflater.inflate(R.layout.fragment_scanned_history, container, false)
        // getInstance returns a nullable value, and the !! throws if it is null.
        dbHelperI = QrResultRepository(QrResultDataBase.getInstance(context!!)!!)
        resultDialog = CustomResultDialog(context!!)
        // Set before any listener is attached, so the dialog already has its callback when it can
        // first be opened.
        resultDialog.dismissCallback = ResultDismissCallback(this)

        // Must come after mView and dbHelperI are assigned, since refreshList reads both.
        refreshList()

        mView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener(RefreshListener(this))

        // Kind 0 only opens resultDialog; deleting is done by that dialog's own listener.
        mView.findViewById<AppCompatImageView>(R.id.removeAll)
            .setOnClickListener(ScanHistoryClickListener(0, this))
        mView.findViewById<AppCompatImageView>(R.id.share)
            .setOnClickListener(ScanHistoryActionListener(this, 0))
        // Kind 1 switches the bottom navigation to the scan tab when the empty-state image is
        // tapped.
        mView.findViewById<AppCompatImageView>(R.id.noResultFound)
            .setOnClickListener(ScanHistoryClickListener(1, this))
        mView.findViewById<AppCompatImageView>(R.id.cloudLogin)
            .setOnClickListener(ScanHistoryActionListener(this, 1))

        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The !! throws if the fragment is detached, and the cast fails unless the host layout's
        // view is a BottomNavigationView.
        val bottomNavigationView = activity!!.findViewById<View>(R.id.bottomNavigationView) as BottomNavigationView
        // getOrCreateBadge creates the badge if none exists, so this works even when no badge was
        // shown before.
        val badge = bottomNavigationView.getOrCreateBadge(R.id.scanMenuId)
        badge.setVisible(false, false)
        // The badge is hidden and its count zeroed.
        badge.number = 0
        // The list is reloaded on every onResume call, so entries stored elsewhere appear on return.
        refreshList()
    }
}
