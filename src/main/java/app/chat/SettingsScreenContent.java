/*
 * Captures every argument of a SettingsScreen call and replays it when invoked with a composer.
 * The captured values are passed in declaration order as SettingsScreen's leading arguments.
 * maxLines is the only field not passed through directly.
 */
package app.chat;

import java.util.List;

import ru.talbenex.app.data.model.AiModel;

// Calls SettingsScreen with the captured arguments.
public final class SettingsScreenContent implements g7.e_2 {
    /**
     * Field order mirrors the argument order used in invoke. Many neighbors share a type, such as
     * the booleans and the g7.c_2 callbacks, so a swap still compiles but sends values to the
     * wrong parameters.
     */
    public final String title;
    public final g7.c_2 onTitleChange;
    public final boolean isEnabled;
    public final boolean isLoading;
    public final boolean isVisible;
    public final boolean isSelected;
    public final AiModel model;
    public final String subtitle;
    public final String hint;
    public final String footer;
    public final boolean isExpanded;
    public final boolean isChecked;
    public final List items;
    public final boolean isEditable;
    public final boolean isRequired;
    public final g7.c_2 onSelect;
    public final g7.a_2 onFirstAction;
    public final g7.a_2 onSecondAction;
    public final g7.c_2 onThirdChange;
    public final g7.c_2 onFourthChange;
    public final g7.c_2 onFifthChange;
    public final g7.a_2 onSixthAction;
    public final g7.a_2 onSeventhAction;
    public final g7.c_2 onEighthChange;
    public final g7.a_2 onNinthAction;
    public final g7.a_2 onTenthAction;
    public final g7.a_2 onEleventhAction;
    public final g7.a_2 onTwelfthAction;
    public final g7.a_2 onThirteenthAction;
    public final g7.c_2 onFourteenthChange;
    public final g7.c_2 onFifteenthChange;
    /**
     * maxLines reaches SettingsScreen only through s0.d_2.U, as the last int argument.
     */
    public final int maxLines;

    /**
     * Arguments arrive in field order, with reserved sitting between onFifteenthChange and
     * maxLines.
     */
    public SettingsScreenContent(String title, g7.c_2 onTitleChange, boolean isEnabled, boolean isLoading, boolean isVisible, boolean isSelected, AiModel model, String subtitle, String hint, String footer, boolean isExpanded, boolean isChecked, List items, boolean isEditable, boolean isRequired, g7.c_2 onSelect, g7.a_2 onFirstAction, g7.a_2 onSecondAction, g7.c_2 onThirdChange, g7.c_2 onFourthChange, g7.c_2 onFifthChange, g7.a_2 onSixthAction, g7.a_2 onSeventhAction, g7.c_2 onEighthChange, g7.a_2 onNinthAction, g7.a_2 onTenthAction, g7.a_2 onEleventhAction, g7.a_2 onTwelfthAction, g7.a_2 onThirteenthAction, g7.c_2 onFourteenthChange, g7.c_2 onFifteenthChange, int reserved, int maxLines) {
        this.title = title;
        this.onTitleChange = onTitleChange;
        this.isEnabled = isEnabled;
        this.isLoading = isLoading;
        this.isVisible = isVisible;
        this.isSelected = isSelected;
        this.model = model;
        this.subtitle = subtitle;
        this.hint = hint;
        this.footer = footer;
        this.isExpanded = isExpanded;
        this.isChecked = isChecked;
        this.items = items;
        this.isEditable = isEditable;
        this.isRequired = isRequired;
        this.onSelect = onSelect;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.onThirdChange = onThirdChange;
        this.onFourthChange = onFourthChange;
        this.onFifthChange = onFifthChange;
        this.onSixthAction = onSixthAction;
        this.onSeventhAction = onSeventhAction;
        this.onEighthChange = onEighthChange;
        this.onNinthAction = onNinthAction;
        this.onTenthAction = onTenthAction;
        this.onEleventhAction = onEleventhAction;
        this.onTwelfthAction = onTwelfthAction;
        this.onThirteenthAction = onThirteenthAction;
        this.onFourteenthChange = onFourteenthChange;
        this.onFifteenthChange = onFifteenthChange;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object root, Object dialogState) {
        // The first argument must be the s0.o_2 composer. The second is unboxed, so null or a
        // non-Integer throws.
        s0.o_2 composer = (s0.o_2) root;
        ((Integer) dialogState).intValue();
        // The first int is always s0.d_2.U(49), whatever was captured; the second depends only on
        // maxLines.
        int changedMask = s0.d_2.U(49);
        int constraintsMask = s0.d_2.U(this.maxLines);
        // Passes all 31 captured values, then the composer and the two ints computed above.
        SettingsScreenKt.SettingsScreen(title, onTitleChange, isEnabled, isLoading, isVisible, isSelected, model, subtitle, hint, footer, isExpanded, isChecked, items, isEditable, isRequired, onSelect, onFirstAction, onSecondAction, onThirdChange, onFourthChange, onFifthChange, onSixthAction, onSeventhAction, onEighthChange, onNinthAction, onTenthAction, onEleventhAction, onTwelfthAction, onThirteenthAction, onFourteenthChange, onFifteenthChange, composer, changedMask, constraintsMask);
        // Returns t6.w_2.a whatever SettingsScreen did.
        return t6.w_2.a;
    }
}
