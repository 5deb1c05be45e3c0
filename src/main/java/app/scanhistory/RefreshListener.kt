package app.scanhistory

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.wisenet.qrcloud.R

/** Pull to refresh: reloads the list, then stops the spinner. */
class RefreshListener(
    private val fragment: ScannedHistoryFragment,
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.refreshList()
        fragment.mView.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }
}
