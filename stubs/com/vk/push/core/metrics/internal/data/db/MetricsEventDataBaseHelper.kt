/*
 * Stand-in for VK push core's MetricsEventDataBaseHelper, which no registry serves: the SQLite
 * database of stored metrics events, one row per event in the order they were stored.
 */
package com.vk.push.core.metrics.internal.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class MetricsEventDataBaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE ($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, $COLUMN_UUID TEXT NOT NULL UNIQUE, $COLUMN_EVENT BLOB NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        const val TABLE = "metrics_events"
        const val COLUMN_ID = "id"
        const val COLUMN_UUID = "uuid"
        const val COLUMN_EVENT = "event"
        private const val DATABASE_NAME = "metrics_events.db"
        private const val DATABASE_VERSION = 1
    }
}
