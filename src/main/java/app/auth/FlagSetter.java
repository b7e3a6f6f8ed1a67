/*
 * Zero-argument action that writes a fixed value into one state holder, with kind choosing the
 * value. Kinds 0, 14 and 16 flip a Boolean; kinds 1, 8 and 17 store TRUE; kinds 5, 9, 10, 12, 13,
 * 15 and any unlisted kind store FALSE; kinds 2, 3, 4, 6 and 11 store null; kind 7 stores an empty
 * string. The kind therefore has to match the type the holder carries.
 */
package app.auth;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagSetter implements Function0 {

    /**
     * The only state this action touches. invoke reads it only in the flipping kinds.
     */
    public final MutableState flagState;

    public FlagSetter(MutableState flagState, int kind) {
        this.kind = kind;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Flipping reads the current value first, so false becomes true and true becomes
                // false. A null or non-Boolean value makes the cast or the unboxing throw, so a
                // flipping kind must not share a holder with the null-writing or string-writing
                // kinds.
                this.flagState.setValue(!((Boolean) this.flagState.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 1:
                this.flagState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.flagState.setValue(null);
                return Unit.INSTANCE;
            case 3:
                this.flagState.setValue(null);
                return Unit.INSTANCE;
            case 4:
                this.flagState.setValue(null);
                return Unit.INSTANCE;
            case 5:
                this.flagState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                this.flagState.setValue(null);
                return Unit.INSTANCE;
            case 7:
                this.flagState.setValue("");
                return Unit.INSTANCE;
            case 8:
                this.flagState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 9:
                this.flagState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                this.flagState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                this.flagState.setValue(null);
                return Unit.INSTANCE;
            case 12:
                this.flagState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                this.flagState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.flagState.setValue(!((Boolean) this.flagState.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 15:
                this.flagState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 16:
                this.flagState.setValue(!((Boolean) this.flagState.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 17:
                this.flagState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.flagState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }

    public final int kind;
}
