/*
 * Writes a value derived from its argument into one state holder, with mode choosing the
 * conversion. String modes pass the text through p7.l_2.s0 with a limit or leave it unchanged,
 * boolean modes pass the value on or write a constant, and the last two modes filter characters
 * first.
 */
package app.chat;

import java.util.Locale;

public final class TextFilterSetter implements g7.c_2 {
  public final int mode;

  public final s0.t0_2 state;

  public TextFilterSetter(s0.t0_2 state, int mode) {
    this.mode = mode;
    this.state = state;
  }

  @Override
  public Object invoke(Object value) {
    Object newValue;
    switch (this.mode) {
      case 0:
        newValue = p7.l_2.s0(120, (String) value);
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
        newValue = p7.l_2.s0(32, (String) value);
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
        newValue = p7.l_2.s0(32, filtered.toString());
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
        newValue = p7.l_2.s0(5, digits.toString());
        break;
      }
    }
    this.state.setValue(newValue);
    return t6.w_2.a;
  }

}
