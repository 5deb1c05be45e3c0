/*
 * Copies every stored device into a new mutable ArrayList for callers.
 */
package repository

import com.wisenet.qrcloud.ui.db.database.QrResultDataBase
import entity.DeviceRecord

class QrResultRepository(val database: QrResultDataBase) {
    fun getAll(): ArrayList<DeviceRecord> = ArrayList(database.qrResultDao().getAll())
}
