/*
 * Draws the header row for one model section through ModelSelectionKt.IconTitleRow. Kind 0 draws
 * the first section's header with the w4.s_2.r() icon, and any other kind draws the second
 * section's header with the i7.a_2.p() icon. In both, the subtitle starts with the current size of
 * models. SectionsContent creates one instance per section and passes in the same list it
 * registers entries for.
 */
package app.ui.settings;

import java.util.List;

import kotlin.Unit;

public final class HeaderContent implements g7.f_2 {
    public final int kind;
    public final List models;

    public HeaderContent(int kind, List models) {
        this.kind = kind;
        this.models = models;
    }

    @Override
    public final Object b(Object scopeArg, Object composerArg, Object changedArg) {
        b0.c_2 scope = (b0.c_2) scopeArg;
        s0.o_2 composer = (s0.o_2) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        // Only bits 0x01 and 0x10 of changed are kept. When the result is exactly 16 and
        // composer.A() returns true, the branch calls composer.O() and draws nothing.
        int bits = changed & 0x11;
        switch (kind) {
            case 0:
                if (bits == 16 && composer.A()) {
                    composer.O();
                } else {
                    // The subtitle is models.size() followed by a fixed suffix. An empty list
                    // therefore shows 0, and the text follows the list's size each time this runs.
                    ModelSelectionKt.IconTitleRow(w4.s_2.r(),
                            "\u0422\u0435\u043a\u0441\u0442\u043e\u0432\u044b\u0435 \u043c\u043e\u0434\u0435\u043b\u0438",
                            models.size()
                            + " \u043c\u043e\u0434\u0435\u043b\u0435\u0439 \u00b7 \u0447\u0430\u0442 \u0438 \u0430\u043d\u0430\u043b\u0438\u0437 \u0444\u043e\u0442\u043e",
                            composer, 48);
                }
                return Unit.INSTANCE;
            default:
                if (bits == 16 && composer.A()) {
                    composer.O();
                } else {
                    ModelSelectionKt.IconTitleRow(i7.a_2.p(),
                            "\u0413\u0435\u043d\u0435\u0440\u0430\u0446\u0438\u044f \u043a\u0430\u0440\u0442\u0438\u043d\u043e\u043a",
                            models.size()
                            + " \u043c\u043e\u0434\u0435\u043b\u0435\u0439 \u00b7 \u0432\u044b\u0437\u044b\u0432\u0430\u0435\u0442\u0441\u044f \u043f\u043e \u0437\u0430\u043f\u0440\u043e\u0441\u0443",
                            composer, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
