/*
 * Draws the header row for one model section through ModelSelectionKt.IconTitleRow. Kind 0 draws
 * the first section's header with the forum icon, and any other kind draws the second section's
 * header with the image icon. In both, the subtitle starts with the current size of
 * models. SectionsContent creates one instance per section and passes in the same list it
 * registers entries for.
 */
package app.ui.settings;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.rounded.ForumKt;
import androidx.compose.material.icons.rounded.ImageKt;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class HeaderContent implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final List models;

    public HeaderContent(int kind, List models) {
        this.kind = kind;
        this.models = models;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        LazyItemScope scope = (LazyItemScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        // Only bits 0x01 and 0x10 of changed are kept. When the result is exactly 16 and
        // composer.getSkipping() returns true, the branch calls composer.skipToGroupEnd() and
        // draws nothing.
        int bits = changed & 0x11;
        switch (kind) {
            case 0:
                if (bits == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The subtitle is models.size() followed by a fixed suffix. An empty list
                    // therefore shows 0, and the text follows the list's size each time this runs.
                    ModelSelectionKt.IconTitleRow(ForumKt.getForum(Icons.Rounded.INSTANCE),
                            "\u0422\u0435\u043a\u0441\u0442\u043e\u0432\u044b\u0435 \u043c\u043e\u0434\u0435\u043b\u0438",
                            models.size()
                            + " \u043c\u043e\u0434\u0435\u043b\u0435\u0439 \u00b7 \u0447\u0430\u0442 \u0438 \u0430\u043d\u0430\u043b\u0438\u0437 \u0444\u043e\u0442\u043e",
                            composer, 48);
                }
                return Unit.INSTANCE;
            default:
                if (bits == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ModelSelectionKt.IconTitleRow(ImageKt.getImage(Icons.Rounded.INSTANCE),
                            "\u0413\u0435\u043d\u0435\u0440\u0430\u0446\u0438\u044f \u043a\u0430\u0440\u0442\u0438\u043d\u043e\u043a",
                            models.size()
                            + " \u043c\u043e\u0434\u0435\u043b\u0435\u0439 \u00b7 \u0432\u044b\u0437\u044b\u0432\u0430\u0435\u0442\u0441\u044f \u043f\u043e \u0437\u0430\u043f\u0440\u043e\u0441\u0443",
                            composer, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
