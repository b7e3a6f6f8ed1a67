/*
 * Implements one function object whose behavior depends on kind, with its four constructor slots
 * cast to different types in each branch. Kind 0 is a StreamEvent callback: it records the chat
 * id, an ended flag and an error message into shared refs, then forwards every event to a producer
 * channel. Kind 1 registers items on the scope passed in, building their key, content type and
 * item content from the captured lists, view model and callback. Any other kind stops an
 * AudioRecorder and turns the captured PCM into a WAV data URL. It then either sends the
 * recording, reports a cancellation or reports that the recording was too short.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalFoundationApi::class)

package app.api

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListInterval
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.avatar.AudioRecorder
import app.avatar.PreparedAttachment
import app.chat.ChatViewModel
import chat.ItemKeyFunction
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import listing.ContentTypeLambda
import app.ui.settings.ListItemContent
import app.layout.DispatchLambda

internal class VoiceRecordingTask(
    private val arg0: Any,
    private val arg1: Any,
    private val arg2: Any,
    private val arg3: Any,
    private val kind: Int
) : (Any?) -> Any? {
    /**
     * argument is the event, the item scope or the cancel flag, depending on kind, and a mismatched type
     * throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                val chatIdRef = arg0 as Ref.LongRef
                val endedRef = arg1 as Ref.BooleanRef
                val errorRef = arg2 as Ref.ObjectRef<String?>
                val channel = arg3 as ProducerScope<StreamEvent>
                val event = argument as StreamEvent
                when (event) {
                    is Meta -> {
                        // Only positive chat ids are stored, so a meta event carrying 0 keeps any
                        // earlier id.
                        if (event.chatId > 0L) {
                            chatIdRef.element = event.chatId
                        }
                    }
                    is Done -> {
                        // Done and Error both set the boolean ref, marking that a terminal event
                        // arrived; only Error also stores a message.
                        endedRef.element = true
                    }
                    is Error -> {
                        endedRef.element = true
                        errorRef.element = event.error
                    }
                    is Delta -> Unit
                    is StreamInterrupted -> Unit
                }
                // trySend does not suspend, and an event the channel cannot accept is not
                // delivered.
                channel.trySend(event)
                Unit
            }

            1 -> {
                val messages = arg0 as List<*>
                val chatMessages = arg1 as List<*>
                val viewModel = arg2 as ChatViewModel
                val onSend = arg3 as (Any?) -> Any?
                val lazyListScope = argument as LazyListIntervalContent
                val keyFunction = ItemKeyFunction(2)
                // The item count comes from the first list, which also feeds the key, content type
                // and content.
                val itemCount = messages.size
                val key = DispatchLambda(13, keyFunction, messages)
                val contentType = ContentTypeLambda(2, messages)
                val itemContent = ListItemContent(
                    messages,
                    chatMessages,
                    messages,
                    viewModel,
                    onSend as (String) -> Unit
                )
                // All items are registered in one call that takes the count and the combined key,
                // content type and content.
                lazyListScope.intervals.addInterval(
                    itemCount,
                    LazyListInterval(
                        key,
                        contentType,
                        composableLambdaInstance(-1091073711, true, itemContent.content) as (LazyItemScope, Int, Composer, Int) -> Unit
                    )
                )
                Unit
            }

            else -> {
                val recorder = arg0 as AudioRecorder
                val chatViewModel = arg1 as ChatViewModel
                val recordingState = arg2 as MutableState<Boolean>
                val cancelArmedState = arg3 as MutableState<Boolean>
                val cancelled = argument as Boolean
                // Both UI flags are cleared first, whatever happens to the recording.
                recordingState.value = false
                cancelArmedState.value = false

                // getAndSet makes the teardown run once; a second call reads false, skips it and
                // ends in the too-short message.
                val wasRecording = recorder.recording.getAndSet(false)
                var audioDataUrl: String? = null

                if (wasRecording) {
                    val audioRecord = recorder.audioRecord
                    // The field is cleared before stopping. Each step swallows its own failure, so
                    // the later steps still run.
                    recorder.audioRecord = null
                    try { audioRecord?.stop() } catch (_: Throwable) {}
                    try { recorder.recordingJob?.cancel(null) } catch (_: Throwable) {}
                    recorder.recordingJob = null
                    try { audioRecord?.release() } catch (_: Throwable) {}

                    val elapsed = System.currentTimeMillis() - recorder.startTimeMillis

                    // A cancelled or shorter than 350 ms recording throws away the buffered audio,
                    // so no URL is built.
                    if (cancelled || elapsed < 350L) {
                        synchronized(recorder.pcmBuffer) {
                            recorder.pcmBuffer.reset()
                        }
                    } else {
                        // The copy and the reset happen under one lock, so code that locks the
                        // same buffer sees them as one step.
                        val bytes = synchronized(recorder.pcmBuffer) {
                            val pcm = recorder.pcmBuffer.toByteArray()
                            recorder.pcmBuffer.reset()
                            pcm
                        }
                        // 1600 bytes is 800 16-bit samples, which is 50 ms at the 16 kHz mono rate
                        // in the header; shorter data gives no URL.
                        if (bytes.size >= 1600) {
                            // 44-byte WAV header: PCM, mono, 16 kHz, 16-bit
                            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                            header.put("RIFF".toByteArray())
                            // The RIFF size counts everything after this field, that is 36 header
                            // bytes plus the data, so 32000 data bytes give 32036.
                            header.putInt(bytes.size + 36)
                            header.put("WAVE".toByteArray())
                            header.put("fmt ".toByteArray())
                            // The fmt chunk length is 16, followed by format 1 (PCM) and one
                            // channel.
                            header.putInt(16)
                            header.putShort(1.toShort())
                            header.putShort(1.toShort())
                            header.putInt(16000)
                            // The byte rate is the sample rate times 2 bytes per frame, which is
                            // 32000, and the block align below is 2.
                            header.putInt(16000 * 2)
                            header.putShort(2.toShort())
                            header.putShort(16.toShort())
                            header.put("data".toByteArray())
                            header.putInt(bytes.size)

                            val headerBytes = header.array()
                            val wavBytes = ByteArray(headerBytes.size + bytes.size)
                            System.arraycopy(headerBytes, 0, wavBytes, 0, headerBytes.size)
                            System.arraycopy(bytes, 0, wavBytes, headerBytes.size, bytes.size)

                            // NO_WRAP keeps the base64 text on one line, so the data URL contains
                            // no line breaks.
                            audioDataUrl = "data:audio/wav;base64," + android.util.Base64.encodeToString(wavBytes, android.util.Base64.NO_WRAP)
                        }
                    }
                }

                // A cancelled recording never has a URL, because its buffer was reset above, so
                // only the cancel feedback runs.
                if (cancelled) {
                    chatViewModel.vibrateHeavy()
                    chatViewModel.showToast("Запись отменена")
                } else if (audioDataUrl != null) {
                    // The voice note goes as a single attachment with empty text, and its size
                    // argument is the URL length, not the WAV byte count.
                    chatViewModel.sendMessage(
                        "",
                        listOf(
                            PreparedAttachment(
                                audioDataUrl,
                                false,
                                "Голосовое сообщение",
                                audioDataUrl.length
                            )
                        )
                    )
                } else {
                    // This is reached when nothing was recording, the hold was under 350 ms or the
                    // data was under 1600 bytes.
                    chatViewModel.showToast("Удерживайте микрофон дольше для записи")
                }
                Unit
            }
        }
    }
}
