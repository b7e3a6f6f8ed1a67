/*
 * Acts as a Function0 click action tied to a ChatViewModel and an s0.t0_2 holder, with two modes.
 * Mode 0 sets the holder to false, cancels any current generationJob, and launches a
 * ChatViewModelTask in the view model's scope. Mode 1 takes the text from the holder, clears the
 * holder and sends the text it took.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearInputAction implements Function0 {
    public final int variant;
    public final ChatViewModel viewModel;
    public final s0.t0_2 state;

    public ClearInputAction(ChatViewModel viewModel, s0.t0_2 state, int i) {
        variant = i;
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
                    ChatViewModel viewModel = this.viewModel;
                    s7.j1_2 job = viewModel.generationJob;
                    // cancels the running job before starting a new one
                    if (job != null) {
                        job.c(null);
                    }
                    // The task is launched through s7.a0_2.u in the scope returned by
                    // androidx.lifecycle.p0_2.i(viewModel), with 3 as its last argument. This
                    // class keeps no reference to the new job.
                    s7.a0_2.u(androidx.lifecycle.p0_2.i(viewModel), null, null, new ChatViewModelTask(viewModel, null, 3), 3);
                    break;
                }
            default:
                {
                    s0.t0_2 state = this.state;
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
