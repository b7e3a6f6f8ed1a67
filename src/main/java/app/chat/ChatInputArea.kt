/*
 * Renders the chat composer's input area. While recording, only the voice recording bar is shown
 * with the elapsed seconds. Otherwise a box stacks a one-line hint under a text field bound to
 * draft, and the callbacks report edits, focus changes and Enter presses.
 */
package app.chat

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors

// Composer content: the recording bar while recording, otherwise the draft input with its hint.
@Composable
internal fun AnimatedContentScope.ChatInputArea(
    isRecording: Boolean,
    cancelArmed: Boolean,
    attachments: List<*>,
    recordingSeconds: State<Int>,
    draft: String,
    theme: AppColors,
    onFocusChange: (Boolean) -> Unit,
    onSend: () -> Unit,
    onDraftChange: (String) -> Unit,
    interactionSource: MutableInteractionSource,
) {
    if (isRecording) {
        // recordingSeconds is read only in this branch, so its ticks recompose this content only
        // while recording.
        VoiceRecordingBar(
            recordingSeconds.value,
            cancelArmed
        )
    } else {
        // Top padding is 8dp once the composer has attachments and 13dp while it has none.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = if (attachments.isNotEmpty()) 8.dp else 13.dp,
                    end = 16.dp,
                    bottom = 6.dp,
                ),
        ) {
            // The hint shares the input's font size and line height, so it sits where the first
            // typed line will appear.
            if (draft.isEmpty()) {
                Text(
                    text = "Спросите что угодно…",
                    color = theme.textMuted,
                    fontSize = 15.5.sp,
                    lineHeight = 22.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The field grows to at most six lines and uses the caller's interaction source.
            BasicTextField(
                value = draft,
                onValueChange = onDraftChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { onFocusChange(it.isFocused) }
                    // Enter sends the draft.
                    .onPreviewKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown && event.key == Key.Enter) {
                            // Any Enter key-down sends, whatever modifiers are held. Returning
                            // true consumes the key before the text field sees it, so Enter never
                            // inserts a line break.
                            onSend()
                            true
                        } else {
                            // Key-up events and all other keys pass through to normal editing.
                            false
                        }
                    },
                textStyle = TextStyle(
                    color = theme.textPrimary,
                    fontSize = 15.5.sp,
                    lineHeight = 22.sp,
                ),
                maxLines = 6,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(theme.accent),
            )
        }
    }
}
