/*
 * Runs the first action and then starts the launcher, in that order every time. Mode 0 launches a
 * fresh photo picker request for images; any other mode launches with
 * ImageLoader.SUPPORTED_DOCUMENT_TYPES as the argument.
 */
package app.chat;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.PickVisualMediaRequestKt;
import androidx.activity.result.contract.ActivityResultContracts;
import app.avatar.ImageLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequencedAction implements Function0 {
    public final int mode;
    public final Function0 first;
    public final ActivityResultLauncher launcher;

    public SequencedAction(Function0 first, ActivityResultLauncher launcher, int mode) {
        this.mode = mode;
        this.first = first;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // first is invoked before the launch call, so whatever it changes is already
                // applied when the launcher is started.
                this.first.invoke();
                PickVisualMediaRequest request = PickVisualMediaRequestKt.PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE);
                this.launcher.launch(request);
                break;
            default:
                this.first.invoke();
                String[] documentTypes = ImageLoader.SUPPORTED_DOCUMENT_TYPES;
                this.launcher.launch(documentTypes);
                break;
        }
        return Unit.INSTANCE;
    }
}
