/*
 * Tests FileDataStoreDelegate under Robolectric with a one-field Token stored as JSON in the app's
 * files folder. One test writes, reads back through a second store over the same file, edits and
 * clears. The other starts from a file of invalid JSON and checks that it is reported and removed.
 */
package com.vk.push.core.filedatastore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.vk.push.core.data.repository.IssueKey
import com.vk.push.core.filedatastore.migration.Migration
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FileDataStoreTest {
    private data class Token(val value: String) : JsonSerializer {
        override fun toJson(): JSONObject = JSONObject().put("value", value)
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Collects every issue key that the store passes to the error callback given in delegate.
     */
    private val reported = mutableListOf<IssueKey>()

    private fun delegate(name: String) = FileDataStoreDelegate(
        name,
        JsonDeserializer { Token(it.getString("value")) },
        Migration.COMPANION.noMigration(),
        { _, issueKey -> reported += issueKey },
        false,
        true,
        CoroutineScope(Dispatchers.IO),
    )

    @Test
    fun writesReadsEditsAndClears() = runBlocking {
        val delegate = delegate("token.json")
        // The delegate hands out one store per instance: a second getValue returns the same
        // object.
        val store = delegate.getValue(context, Token::value)
        assertSame(store, delegate.getValue(context, Token::value))

        assertNull(store.read())
        store.write(Token("a"))
        // A second store over the same file reads what the first wrote.
        assertEquals(Token("a"), delegate("token.json").getValue(context, Token::value).read())
        // edit gets the stored token and writes back what the lambda returns.
        store.edit({ token: Any? -> Token((token as Token).value + "b") })
        assertEquals(Token("ab"), store.read())
        store.clear()
        assertNull(store.read())
    }

    @Test
    fun corruptContentIsReportedAndCleared() = runBlocking {
        val file = File(context.filesDir, "broken.json")
        file.writeText("{not json")
        val store = delegate("broken.json").getValue(context, Token::value)

        // An unparsable file reads as null, reports file_data_store_corrupted once, and is
        // deleted.
        assertNull(store.read())
        assertEquals(listOf(IssueKey("file_data_store_corrupted")), reported)
        assertFalse(file.exists())
    }
}
