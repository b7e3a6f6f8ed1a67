/*
 * Produces text for onResult in one of two ways, fixed by which constructor was used. Kind 0 hands
 * the stored text to onResult and then sets the Boolean holder to false, but only when append is
 * true. Kind 1 combines the current text with a PromptPreset's text. In that kind onResult is
 * always called.
 */
package app.ui.settings;

import app.data.model.PromptPreset;

import java.util.regex.Pattern;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MessageFormatter implements Function0<Object> {
    public final int kind;
    public final boolean append;
    public final Function1 onResult;
    public final String text;
    public final Object state;

    public MessageFormatter(boolean append, Function1 onResult, String text, MutableState state) {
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
                    MutableState state = (MutableState) this.state;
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
                    String currentText = text;
                    if (append) {
                        // Removes the preset text and collapses the blank lines left behind
                        String withoutPreset = StringsKt.replace(currentText, result, "", false);
                        // Any run of three or more newlines becomes exactly two. For example,
                        // "a\n\n\n\nb" becomes "a\n\nb".
                        Pattern pattern = Pattern.compile("\\n{3,}");
                        pattern.getClass();
                        String collapsed = pattern.matcher(withoutPreset).replaceAll("\n\n");
                        collapsed.getClass();
                        result = StringsKt.trim((CharSequence) collapsed).toString();
                    } else if (!StringsKt.isBlank(currentText)) {
                        // The trimmed current text, a blank line and the preset text are joined,
                        // and the joined string is cut to its first 600 characters.
                        result = StringsKt.take(StringsKt.trim((CharSequence) currentText).toString() + "\n\n" + result, 600);
                    }
                    onResult.invoke(result);
                    return Unit.INSTANCE;
                }
        }
    }
}
