/*
 * Acts as a Function2 that calls one of two composables again with values captured at
 * construction. Mode 0 passes a ChatSession, the expanded flag and four callbacks to
 * ChatComponents.ChatSessionItem. Mode 1 passes the flag, two lists, a selection, a Function1 and a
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
    public final Object sessionOrModels;
    public final boolean selectedOrVisible;
    public final Function0 onSelectOrDismiss;
    public final Object onPinOrItems;
    public final Object onRenameOrSelection;
    public final Function onDeleteOrPick;

    /**
     * The trailing int changed is not stored. The flags later handed on come from updateChangedFlags instead.
     */
    public ChatSessionContent(ChatSession session, boolean selectedOrVisible, Function0 onSelectOrDismiss, Function0 onPin, Function0 onRename, Function0 onDelete, int changed) {
        variant = 0;
        this.sessionOrModels = session;
        this.selectedOrVisible = selectedOrVisible;
        this.onSelectOrDismiss = onSelectOrDismiss;
        this.onPinOrItems = onPin;
        this.onRenameOrSelection = onRename;
        this.onDeleteOrPick = onDelete;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0:
                {
                    ChatSession session = (ChatSession) sessionOrModels;
                    Function0 onPin = (Function0) this.onPinOrItems;
                    Function0 onRename = (Function0) this.onRenameOrSelection;
                    Function0 onDelete = (Function0) this.onDeleteOrPick;
                    Composer composer = (Composer) composerObject;
                    // changedObject is not read. The value handed on is always RecomposeScopeImplKt.updateChangedFlags(1), whatever the
                    // caller passed.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    ChatComponents.ChatSessionItem(session, selectedOrVisible, this.onSelectOrDismiss, onPin, onRename, onDelete, composer, changed);
                    break;
                }
            default:
                {
                    List models = (List) sessionOrModels;
                    List items = (List) this.onPinOrItems;
                    String selection = (String) this.onRenameOrSelection;
                    Function1 onPick = (Function1) this.onDeleteOrPick;
                    Composer composer = (Composer) composerObject;
                    // Likewise fixed, here as RecomposeScopeImplKt.updateChangedFlags(196609), and changedObject is not read.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(196609);
                    // The call order differs from the storage order: selectedOrVisible, models, items,
                    // selection, the Function1, and last onSelectOrDismiss.
                    ModelSelectionKt.ModelPickerSheet(selectedOrVisible, models, items, selection, onPick, this.onSelectOrDismiss, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Mode 1 constructor. Matching the field names, sessionOrModels holds the models list, onPinOrItems the
     * items list, onRenameOrSelection the selection and onDeleteOrPick the Function1. The trailing int is ignored.
     */
    public ChatSessionContent(boolean selectedOrVisible, List models, List items, String selection, Function1 onPick, Function0 onSelectOrDismiss, int changed) {
        variant = 1;
        this.selectedOrVisible = selectedOrVisible;
        this.sessionOrModels = models;
        this.onPinOrItems = items;
        this.onRenameOrSelection = selection;
        this.onDeleteOrPick = onPick;
        this.onSelectOrDismiss = onSelectOrDismiss;
    }
}
