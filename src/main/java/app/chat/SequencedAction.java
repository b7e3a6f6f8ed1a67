/*
 * Runs the first action and then starts the launcher, in that order every time. Mode 0 launches a
 * fresh request from PickRequests.create(); any other mode launches with
 * ImageLoader.SUPPORTED_DOCUMENT_TYPES as the argument.
 */
package app.chat;

import app.avatar.ImageLoader;
import core.Unit;
import functions.ComposeLambda0;
import launchers.PermissionLauncher;
import pickers.PickRequests;
import requests.PickRequest;

public final class SequencedAction implements ComposeLambda0 {
    public final int mode;
    public final ComposeLambda0 first;
    public final PermissionLauncher resultCallback;

    public SequencedAction(ComposeLambda0 composeLambda0, PermissionLauncher permissionLauncher, int i) {
        this.mode = i;
        this.first = composeLambda0;
        this.resultCallback = permissionLauncher;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // first is invoked before the launch call, so whatever it changes is already
                // applied when the launcher is started.
                this.first.invoke();
                PickRequest request = PickRequests.create();
                this.resultCallback.launch(request);
                break;
            default:
                this.first.invoke();
                String[] strArr = ImageLoader.SUPPORTED_DOCUMENT_TYPES;
                this.resultCallback.launch(strArr);
                break;
        }
        return Unit.INSTANCE;
    }
}
