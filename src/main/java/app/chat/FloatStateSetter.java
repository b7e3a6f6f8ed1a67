/*
 * Reads the current value of a state holder as a Number, converts it to float and sets it as the
 * Z rotation of the GraphicsLayerScope it is invoked with; every mode takes this same path.
 */
package app.chat;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatStateSetter implements Function1 {
  public final int mode;

  public final State valueState;

  public FloatStateSetter(State valueState, int mode) {
    this.mode = mode;
    this.valueState = valueState;
  }

  @Override
  public Object invoke(Object layer) {
    switch (this.mode) {
      case 0:
        ((GraphicsLayerScope) layer).setRotationZ(((Number) (this.valueState.getValue())).floatValue());
        break;
      default:
        ((GraphicsLayerScope) layer).setRotationZ(((Number) (this.valueState.getValue())).floatValue());
        break;
    }
    return Unit.INSTANCE;
  }
}
