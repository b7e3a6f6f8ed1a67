/*
 * The one helper through which hand-written composer code runs a composable call: the call is
 * written as composable content and invoked on the same composer, as the compiled form of a
 * composable lambda takes (Composer, Int).
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

@Suppress("UNCHECKED_CAST")
fun Composer.compose(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(this, 0)
}
