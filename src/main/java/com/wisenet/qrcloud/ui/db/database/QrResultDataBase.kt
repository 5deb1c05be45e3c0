package com.wisenet.qrcloud.ui.db.database

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import entity.DeviceRecord
import entity.QrResult
import java.util.Calendar

@Dao
interface QrResultDao {
    @Insert
    fun insert(qrResult: QrResult)

    // 0 when no row has this serial
    @Query("SELECT id FROM QrResult WHERE serialNo = :serialNo")
    fun getIdBySerialNo(serialNo: String): Int

    /**
     * Removes every row with this serial, so duplicates, if any, go together.
     */
    @Query("DELETE FROM QrResult WHERE serialNo = :serial")
    fun deleteBySerial(serial: String)

    @Query("DELETE FROM QrResult")
    fun deleteAll()

    /**
     * The aliases must match DeviceRecord's constructor names, or Room cannot map the columns.
     */
    @Query("SELECT profileID AS model, version AS mac, serialNo AS serial FROM QrResult ORDER BY id")
    fun getAll(): List<DeviceRecord>
}

class CalendarConverter {
    @TypeConverter
    fun fromCalendar(calendar: Calendar): Long = calendar.timeInMillis

    @TypeConverter
    fun toCalendar(millis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = millis }
}

@Database(entities = [QrResult::class], version = 1, exportSchema = false)
@TypeConverters(CalendarConverter::class)
abstract class QrResultDataBase : RoomDatabase() {
    abstract fun qrResultDao(): QrResultDao

    companion object {
        /**
         * The tests read and clear this field through reflection by its exact name, so renaming it
         * breaks their per-test reset.
         */
        private var INSTANCE: QrResultDataBase? = null

        // The callers query on the main thread.
        @Synchronized
        fun getInstance(context: Context): QrResultDataBase? {
            if (INSTANCE == null) {
                // Building from applicationContext keeps the long-lived singleton from holding on
                // to an Activity.
                INSTANCE = Room.databaseBuilder(context.applicationContext, QrResultDataBase::class.java, "qr_result.db")
                    .allowMainThreadQueries()
                    .build()
            }
            return INSTANCE
        }
    }
}
