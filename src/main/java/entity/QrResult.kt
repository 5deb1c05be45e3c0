package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

/** One scanned device: fields 0, 1 and 2 of its QR code. */
@Entity
data class QrResult(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val profileID: String,
    val serialNo: String,
    val version: String,
    val insertedAt: Calendar
)
