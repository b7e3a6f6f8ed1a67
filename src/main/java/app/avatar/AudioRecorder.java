/*
 * Shared state for one recording session: the AudioRecord, its job, the start time, the recording
 * flag, and the PCM buffer that AppTaskCoroutine branch 0 fills while the flag is true.
 */
package app.avatar;

import android.media.AudioRecord;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.Job;

public final class AudioRecorder {
    public AudioRecord audioRecord;
    public Job recordingJob;
    public long startTimeMillis;
    public final AtomicBoolean recording = new AtomicBoolean(false);
    public final ByteArrayOutputStream pcmBuffer = new ByteArrayOutputStream();
}
