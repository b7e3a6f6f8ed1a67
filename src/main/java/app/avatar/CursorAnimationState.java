/*
 * Copy of Compose's CursorAnimationState (androidx.compose.foundation.text.input.internal), whose
 * members the library keeps private: the cursor-blink job that AppTaskCoroutine branch 4 swaps,
 * and the cursor alpha that the blink (AsyncLambda tag 17) sets.
 */
package app.avatar;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;

import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.Job;

public final class CursorAnimationState {
    public final AtomicReference<Job> animationJob = new AtomicReference<>(null);
    public final MutableFloatState cursorAlpha = PrimitiveSnapshotStateKt.mutableFloatStateOf(0f);
}
