/*
 * A dialog that shows a text, such as the notes of an app update, with a confirm and a close
 * button.
 */
package app.ui

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

@Composable
fun TextDialog(text: String, onConfirm: () -> Unit, onDismiss: () -> Any?) {
    val colors = LocalAppColors.current
    AlertDialog(
        onDismissRequest = { onDismiss() },
        containerColor = colors.card,
        text = { Text(text, Modifier.verticalScroll(rememberScrollState()), color = colors.textPrimary, fontSize = 14.sp) },
        confirmButton = { TextButton(onClick = onConfirm) { Text("Понятно", color = colors.accent) } },
        dismissButton = { TextButton(onClick = { onDismiss() }) { Text("Закрыть", color = colors.textSecondary) } },
    )
}
