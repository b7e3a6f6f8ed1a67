/*
 * The label of the chat title field (MultiCaseComposable kind 1), as a composable lambda that Java
 * hands to the text field.
 */
package app.chat

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@JvmField
val textFieldLabel: @Composable () -> Unit = { Text("Название чата") }
