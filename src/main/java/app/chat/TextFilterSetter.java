/*
 * Writes a value derived from its argument into one state holder, with mode choosing the
 * conversion. String modes cut the text to a limit or leave it unchanged,
 * boolean modes pass the value on or write a constant, and the last two modes filter characters
 * first.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.util.Locale;

public final class TextFilterSetter implements Function1 {
  public final int mode;

  public final MutableState state;

  public TextFilterSetter(MutableState state, int mode) {
    this.mode = mode;
    this.state = state;
  }

  @Override
  public Object invoke(Object value) {
    Object newValue;
    switch (this.mode) {
      case 0:
        newValue = StringsKt.take((String) value, 120);
        break;
      case 1:
        newValue = (String) value;
        break;
      case 2:
        newValue = (Boolean) value;
        break;
      case 3:
        newValue = (String) value;
        break;
      case 4:
        newValue = (Boolean) value;
        break;
      case 5:
        // Modes 5 and 7 write false and mode 6 writes true, whatever argument arrives. Modes 2 and
        // 4 need a Boolean argument, or the cast throws.
        newValue = Boolean.FALSE;
        break;
      case 6:
        newValue = Boolean.TRUE;
        break;
      case 7:
        newValue = Boolean.FALSE;
        break;
      case 8:
        newValue = StringsKt.take((String) value, 32);
        break;
      case 9: {
        // Upper-case letters, digits, '_' and '-' only
        String upper = ((String) value).toUpperCase(Locale.ROOT);
        StringBuilder filtered = new StringBuilder();
        int length = upper.length();
        for (int index = 0; index < length; index++) {
          char ch = upper.charAt(index);
          if (Character.isLetterOrDigit(ch) || (ch == '_') || (ch == '-')) {
            filtered.append(ch);
          }
        }
        newValue = StringsKt.take(filtered.toString(), 32);
        break;
      }
      default: {
        // Digits only
        String text = (String) value;
        StringBuilder digits = new StringBuilder();
        int length = text.length();
        for (int index = 0; index < length; index++) {
          char ch = text.charAt(index);
          if (Character.isDigit(ch)) {
            digits.append(ch);
          }
        }
        newValue = StringsKt.take(digits.toString(), 5);
        break;
      }
    }
    this.state.setValue(newValue);
    return Unit.INSTANCE;
  }

}
