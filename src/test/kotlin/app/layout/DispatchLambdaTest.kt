/*
 * Checks the key lambdas DispatchLambda builds from a case number, a key function and a list of
 * items.
 */
package app.layout

import org.junit.Assert.assertEquals
import org.junit.Test

class DispatchLambdaTest {
    private val items = listOf("a", "b", "c")

    @Test
    fun keyCaseGivesTheKeyOfTheItemAtTheIndex() {
        val key = DispatchLambda(12, { item: Any? -> (item as String).uppercase() }, items)
        assertEquals("B", key.invoke(1))
    }

    @Test
    fun indexedKeyCasesGiveTheIndexAndTheItem() {
        val keyOf = { index: Int, item: Any? -> "$index:$item" }
        // Cases 13, 21 and 22 all pass both the index and the item, so index 2 gives 2:c.
        for (case in listOf(13, 21, 22)) {
            assertEquals("2:c", DispatchLambda(case, keyOf, items).invoke(2))
        }
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun indexPastTheListFails() {
        DispatchLambda(13, { index: Int, item: Any? -> item }, items).invoke(3)
    }
}
