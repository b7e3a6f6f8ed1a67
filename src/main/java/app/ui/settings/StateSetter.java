/*
 * Writes the source's current nickname and a fixed Boolean into two state holders, with roles
 * chosen by kind. Kind 0 puts the nickname in nameState and TRUE in flagState. Any other kind
 * reverses the roles: nameState gets FALSE and flagState gets the nickname. Callers must order the
 * holders to match the kind they use.
 */
package app.ui.settings;

import app.chat.AppUiState;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0<Object> {
    public final int kind;
    public final AppUiState source;
    public final MutableState nameState;
    public final MutableState flagState;

    public StateSetter(AppUiState source, MutableState nameState, MutableState flagState, int kind) {
        this.kind = kind;
        this.source = source;
        this.nameState = nameState;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // The nickname is read when invoke runs, not at construction, so later changes
                    // to source are picked up.
                    String nickname = this.source.getNickname();
                    this.nameState.setValue(nickname);
                    flagState.setValue(Boolean.TRUE);
                    break;
                }
            default:
                {
                    this.nameState.setValue(Boolean.FALSE);
                    String nickname = this.source.getNickname();
                    flagState.setValue(nickname);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
