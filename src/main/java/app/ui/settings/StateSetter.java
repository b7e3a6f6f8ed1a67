/*
 * Writes the source's current nickname and a fixed Boolean into two t0_2 holders, with roles
 * chosen by kind. Kind 0 puts the nickname in nameState and TRUE in flagState. Any other kind
 * reverses the roles: nameState gets FALSE and flagState gets the nickname. Callers must order the
 * holders to match the kind they use.
 */
package app.ui.settings;

import app.chat.AppUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import s0.t0_2;

public final class StateSetter implements Function0 {
    public final int kind;
    public final AppUiState source;
    public final t0_2 nameState;
    public final t0_2 flagState;

    public StateSetter(AppUiState source, t0_2 nameState, t0_2 flagState, int kind) {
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
                    String nickname = this.source.nickname;
                    this.nameState.setValue(nickname);
                    Boolean flag = Boolean.TRUE;
                    flagState.setValue(flag);
                    break;
                }
            default:
                {
                    Boolean flag = Boolean.FALSE;
                    this.nameState.setValue(flag);
                    String nickname = this.source.nickname;
                    flagState.setValue(nickname);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
