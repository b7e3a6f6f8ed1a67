/*
 * Stand-in for VK push core's PersistentMetricsEventDataSource, which no registry serves: stores,
 * reads oldest first, and deletes event rows in the metrics database.
 */
package com.vk.push.core.metrics.internal.data.source

import android.content.ContentValues
import com.vk.push.common.Logger
import com.vk.push.core.metrics.internal.data.db.MetricsEventDataBaseHelper
import com.vk.push.core.metrics.internal.data.db.MetricsEventDataBaseHelper.Companion.COLUMN_EVENT
import com.vk.push.core.metrics.internal.data.db.MetricsEventDataBaseHelper.Companion.COLUMN_ID
import com.vk.push.core.metrics.internal.data.db.MetricsEventDataBaseHelper.Companion.COLUMN_UUID
import com.vk.push.core.metrics.internal.data.db.MetricsEventDataBaseHelper.Companion.TABLE
import com.vk.push.core.metrics.internal.data.dto.PersistentMetricsEventDto
import com.vk.push.core.metrics.internal.domain.model.MetricsEventUuid

class PersistentMetricsEventDataSource(
    private val databaseHelper: MetricsEventDataBaseHelper,
    private val logger: Logger,
) {
    internal fun insert(dto: PersistentMetricsEventDto) {
        val values = ContentValues()
        values.put(COLUMN_UUID, dto.uuid.value)
        values.put(COLUMN_EVENT, dto.serializedMetricsEvent)
        databaseHelper.writableDatabase.insertOrThrow(TABLE, null, values)
    }

    internal fun getFirst(count: Int): List<PersistentMetricsEventDto> {
        val query = "SELECT $COLUMN_UUID, $COLUMN_EVENT FROM $TABLE ORDER BY $COLUMN_ID LIMIT ?"
        return databaseHelper.readableDatabase.rawQuery(query, arrayOf(count.toString())).use { cursor ->
            val rows = ArrayList<PersistentMetricsEventDto>(cursor.count)
            while (cursor.moveToNext()) {
                rows += PersistentMetricsEventDto(MetricsEventUuid(cursor.getString(0)), cursor.getBlob(1))
            }
            rows
        }
    }

    internal fun delete(uuids: List<MetricsEventUuid>) {
        val db = databaseHelper.writableDatabase
        db.beginTransaction()
        try {
            for (uuid in uuids) {
                db.delete(TABLE, "$COLUMN_UUID = ?", arrayOf(uuid.value))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        logger.debug("Deleted ${uuids.size} stored metrics events")
    }
}
