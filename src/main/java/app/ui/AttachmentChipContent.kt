/*
 * The chip of an attached file that is not a photo: a document icon, the file's name and its size.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.InsertDriveFile
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.avatar.PreparedAttachment
import app.theme.AppColors

/**
 * This is a hand-built composable lambda: callers invoke it with a composer and a changed bitmask,
 * in the same way as the compiled form of a composable lambda.
 */
class AttachmentChipContent(
    val kind: Int,
    val colors: AppColors,
    val attachment: PreparedAttachment,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the caller marks its inputs as unchanged (the low two bits equal 2) and the
        // composer allows skipping, the previous output is kept. The fields of this object are not
        // compared here, so a new attachment or palette shows only if the caller passes other
        // bits.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The content runs through Composer.compose with changed 0, so the Row and its children
        // always execute.
        composer.compose {
            Row(
                Modifier.padding(horizontal = 10.dp, vertical = 8.dp).widthIn(max = 200.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon has a null content description because the file name beside it carries
                // the meaning.
                Icon(Icons.AutoMirrored.Rounded.InsertDriveFile, null, Modifier.size(20.dp), colors.accent)
                Column {
                    // One line with an ellipsis, together with the Row's 200 dp width cap, keeps a
                    // long file name from widening the chip.
                    Text(
                        attachment.displayName, color = colors.textPrimary, fontSize = 13.sp, maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // Ceiling division rounds the size up to whole kilobytes. For example, 1 byte
                    // gives (1+1023)/1024 = 1, 1024 gives 1, 1025 gives 2, and 0 gives 0.
                    Text("${(attachment.sizeBytes + 1023) / 1024} КБ", color = colors.textMuted, fontSize = 11.sp)
                }
            }
        }
    }
}
