/*
 * Acts as a Function2 that calls one of two composables again with values captured at
 * construction. Mode 0 passes a ChatSession, the expanded flag and four callbacks to
 * ChatComponents.ChatSessionItem. Mode 1 passes the flag, two lists, a title, a Function1 and a
 * Function0 to ModelSelectionKt.ModelPickerSheet. The fields are typed Object or Function
 * because each mode stores different types in them, and invoke casts them per branch.
 */
package app.chat;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.settings.ModelSelectionKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import ru.talbenex.app.data.model.ChatSession;

public final class ChatSessionContent implements Function2 {
    public final int variant;
    public final Object $session;
    public final boolean $expanded;
    public final Function0 $onSelect;
    public final Object $onEdit;
    public final Object $onPin;
    public final Function $onDelete;

    /**
     * The trailing int i is not stored. The flags later handed on come from updateChangedFlags instead.
     */
    public ChatSessionContent(ChatSession chatSession, boolean z, Function0 composeLambda0, Function0 composeLambda02, Function0 composeLambda03, Function0 composeLambda04, int i) {
        variant = 0;
        $session = chatSession;
        $expanded = z;
        $onSelect = composeLambda0;
        $onEdit = composeLambda02;
        $onPin = composeLambda03;
        $onDelete = composeLambda04;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                {
                    ChatSession session = (ChatSession) $session;
                    Function0 onEdit = (Function0) this.$onEdit;
                    Function0 onPin = (Function0) this.$onPin;
                    Function0 onDelete = (Function0) this.$onDelete;
                    Composer composer = (Composer) obj;
                    // obj2 is not read. The value handed on is always RecomposeScopeImplKt.updateChangedFlags(1), whatever the
                    // caller passed.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ChatComponents.ChatSessionItem(session, $expanded, this.$onSelect, onEdit, onPin, onDelete, composer, changed);
                    break;
                }
            default:
                {
                    List models = (List) $session;
                    List options = (List) this.$onEdit;
                    String title = (String) this.$onPin;
                    Function1 onAction = (Function1) this.$onDelete;
                    Composer composer = (Composer) obj;
                    // Likewise fixed, here as RecomposeScopeImplKt.updateChangedFlags(196609), and obj2 is not read.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(196609);
                    // The call order differs from the storage order: $expanded, models, options,
                    // title, the Function1, and last $onSelect.
                    ModelSelectionKt.ModelPickerSheet($expanded, models, options, title, onAction, this.$onSelect, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Mode 1 constructor. Despite the field names, $session holds the models list, $onEdit the
     * options list, $onPin the title and $onDelete the Function1. The trailing int is ignored.
     */
    public ChatSessionContent(boolean z, List list, List list2, String str, Function1 composeLambda1, Function0 composeLambda0, int i) {
        variant = 1;
        $expanded = z;
        $session = list;
        $onEdit = list2;
        $onPin = str;
        $onDelete = composeLambda1;
        $onSelect = composeLambda0;
    }
}
