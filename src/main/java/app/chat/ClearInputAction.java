/*
 * Acts as a Function0 click action tied to a ChatViewModel and a MutableState holder, with two modes.
 * Mode 0 sets the holder to false, cancels any current sendJob, and launches a
 * ChatViewModelTask in the view model's scope. Mode 1 takes the text from the holder, clears the
 * holder and sends the text it took.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class ClearInputAction implements Function0 {
    public final int variant;
    public final ChatViewModel viewModel;
    public final MutableState state;

    public ClearInputAction(ChatViewModel viewModel, MutableState state, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // The holder is set to false before the job work starts, so this change
                    // happens even if the launch below throws.
                    this.state.setValue(Boolean.FALSE);
                    Job job = viewModel.getSendJob();
                    // cancels the running job before starting a new one
                    if (job != null) {
                        job.cancel(null);
                    }
                    // The task is launched in the view model's scope with the default context
                    // and start. This class keeps no reference to the new job.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatViewModelTask(viewModel, null, 3));
                    break;
                }
            default:
                {
                    // The value is read before the holder is reset to "", so sendMessage receives
                    // the text as it was typed.
                    String value = (String) state.getValue();
                    state.setValue("");
                    this.viewModel.sendMessage(value, null);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
