/*
 * One row of the linked-accounts list: the service's icon, name and subtitle, then its state on
 * the right: linked, a spinner while a link is being made, or the link button when [onClick] is
 * given.
 */
package app.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

/**
 * The trailing slot is chosen in order: linked first, then busy, then an available click. For
 * example, a row that is both linked and busy shows the linked label.
 */
@Composable
fun LinkedAccountRow(
    icon: ImageVector,
    title: String,
    subtitle: String,
    linked: Boolean,
    busy: Boolean,
    onClick: (() -> Unit)?,
) {
    val colors = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon takes the accent tint only for a linked account; every other state uses the
        // muted icon colour.
        Icon(icon, null, Modifier.size(20.dp), tint = if (linked) colors.accent else colors.iconMuted)
        // Weight 1 gives the text column all the width left over after the icon and the status,
        // which pushes the status to the right edge.
        Column(Modifier.weight(1f)) {
            Text(title, color = colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = colors.textSecondary, fontSize = 12.sp)
        }
        when {
            // Being linked overrides everything else, so no spinner or button appears even if busy
            // is true or onClick is set.
            linked -> Text("Привязан", color = colors.success, fontSize = 12.sp)
            // The spinner needs a non-null onClick. A busy row with onClick null falls through
            // every branch and leaves the right side empty.
            busy && onClick != null -> CircularProgressIndicator(Modifier.size(18.dp), color = colors.accent, strokeWidth = 2.dp)
            // This branch is reached only when the row is neither linked nor busy. With onClick
            // null as well, no trailing element is drawn.
            onClick != null -> TextButton(onClick = onClick) { Text("Привязать", color = colors.accent, fontSize = 13.sp) }
        }
    }
}
