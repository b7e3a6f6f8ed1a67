/*
 * Produces text for onResult in one of two ways, fixed by which constructor was used. Kind 0 hands
 * the stored text to onResult and then sets the Boolean holder to false, but only when append is
 * true. Kind 1 combines the current text with a PromptPreset's text. In that kind onResult is
 * always called.
 */
package app.ui.settings;

import app.data.model.PromptPreset;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import s0.t0_2;

public final class MessageFormatter implements Function0 {
    public final int kind;
    public final boolean append;
    public final Function1 onResult;
    public final String text;
    public final Object state;

    public MessageFormatter(boolean append, Function1 onResult, String text, t0_2 state) {
        kind = 0;
        this.append = append;
        this.onResult = onResult;
        this.text = text;
        this.state = state;
    }

    public MessageFormatter(boolean append, String text, PromptPreset preset, Function1 onResult) {
        kind = 1;
        this.append = append;
        this.text = text;
        this.state = preset;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    t0_2 state = (t0_2) this.state;
                    if (this.append) {
                        onResult.invoke(text);
                        state.setValue(Boolean.FALSE);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // result starts as the preset text, and this is what is passed on when neither
                    // branch below changes it.
                    String result = ((PromptPreset) this.state).text;
                    boolean append = this.append;
                    String currentText = text;
                    if (append) {
                        // Removes the preset text and collapses the blank lines left behind
                        String combined = p7.s_2.P(currentText, result, "");
                        // Any run of three or more newlines becomes exactly two. For example,
                        // "a\n\n\n\nb" becomes "a\n\nb".
                        Pattern pattern = Pattern.compile("\\n{3,}");
                        pattern.getClass();
                        String collapsed = pattern.matcher(combined).replaceAll("\n\n");
                        collapsed.getClass();
                        result = p7.l_2.u0(collapsed).toString();
                    } else if (!p7.l_2.d0(currentText)) {
                        // The current text passed through u0, a blank line and the preset text are
                        // joined, and the joined string is passed to p7.l_2.s0 with 600.
                        result = p7.l_2.s0(600, p7.l_2.u0(currentText).toString() + "\n\n" + result);
                    }
                    onResult.invoke(result);
                    return Unit.INSTANCE;
                }
        }
    }
}
