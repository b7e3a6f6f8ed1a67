/*
 * Draws an 18-unit icon for the chat send control. When the showStop argument is true it shows a
 * stop icon tinted onAccent; otherwise it shows an upward arrow whose tint depends on isBusy. Each
 * vector icon is built from path commands the first time it is needed and stored in a static field
 * of this class, so every instance and every later call reuses the same object. The icon for the
 * branch not taken is not built.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import app.theme.AppColors;
import app.ui.JavaComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class SendOrStopIcon implements Function4 {
  /** The two icons, built on first use. */
  static ImageVector stopIconCache;

  static ImageVector sendIconCache;

  public final AppColors palette;

  public final boolean isBusy;

  public SendOrStopIcon(AppColors palette, boolean isBusy) {
    this.palette = palette;
    this.isBusy = isBusy;
  }

  @Override
  public Object invoke(Object scope, Object showStopValue, Object composerValue, Object changed) {
    boolean showStop = (Boolean) showStopValue;
    Composer composer = (Composer) composerValue;
    Modifier.Companion modifier = Modifier.Companion;
    AppColors colors = this.palette;
    if (showStop) {
      composer.startReplaceGroup(1135122501);
      ImageVector stopIcon = stopIconCache;
      // The icon is built once and then cached
      if (stopIcon == null) {
        // Both builders use a 24 by 24 size and viewport and a single path filled with black.
        // The static field is filled only while it is null, so an edit to these coordinates takes
        // effect only for an icon built after it.
        ImageVector.Builder iconBuilder = JavaComposables.Builder("Rounded.Stop", 24f, 24f, 24f, 24f, 0L, 0, false, 96);
        SolidColor fill = JavaComposables.SolidColor(ColorKt.Color(0xFF000000L));
        PathBuilder path = new PathBuilder();
        path.moveTo(8f, 6f);
        path.horizontalLineToRelative(8f);
        path.curveToRelative(1.1f, 0f, 2f, 0.9f, 2f, 2f);
        path.verticalLineToRelative(8f);
        path.curveToRelative(0f, 1.1f, -0.9f, 2f, -2f, 2f);
        path.horizontalLineTo(8f);
        path.curveToRelative(-1.1f, 0f, -2f, -0.9f, -2f, -2f);
        path.verticalLineTo(8f);
        path.curveToRelative(0f, -1.1f, 0.9f, -2f, 2f, -2f);
        path.close();
        JavaComposables.addPath(iconBuilder, path.getNodes(), 0, fill);
        stopIcon = iconBuilder.build();
        stopIconCache = stopIcon;
      }
      JavaComposables.Icon(stopIcon, "Остановить", JavaComposables.size(modifier, 18f), colors.getOnAccent(), composer, 432, 0);
      composer.endReplaceGroup();
    } else {
      composer.startReplaceGroup(1135540009);
      ImageVector sendIcon = sendIconCache;
      // The icon is built once and then cached
      if (sendIcon == null) {
        ImageVector.Builder iconBuilder = JavaComposables.Builder("Rounded.ArrowUpward", 24f, 24f, 24f, 24f, 0L, 0, false, 96);
        SolidColor fill = JavaComposables.SolidColor(ColorKt.Color(0xFF000000L));
        PathBuilder path = new PathBuilder();
        path.moveTo(13f, 19f);
        path.verticalLineTo(7.83f);
        path.lineToRelative(4.88f, 4.88f);
        path.curveToRelative(0.39f, 0.39f, 1.03f, 0.39f, 1.42f, 0f);
        path.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f);
        path.lineToRelative(-6.59f, -6.59f);
        path.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0f);
        path.lineToRelative(-6.6f, 6.58f);
        path.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0f, 1.41f);
        path.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0f);
        path.lineTo(11f, 7.83f);
        path.verticalLineTo(19f);
        path.curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f);
        path.reflectiveCurveToRelative(1f, -0.45f, 1f, -1f);
        path.close();
        JavaComposables.addPath(iconBuilder, path.getNodes(), 0, fill);
        sendIcon = iconBuilder.build();
        sendIconCache = sendIcon;
      }
      // isBusy only changes the send arrow's tint: true gives the accent color, and false gives
      // textPrimary at 0.55 alpha. The stop branch does not read it.
      long tint = this.isBusy ? colors.getAccent() : JavaComposables.copy(colors.getTextPrimary(), 0.55f);
      JavaComposables.Icon(sendIcon, "Отправить", JavaComposables.size(modifier, 18f), tint, composer, 432, 0);
      composer.endReplaceGroup();
    }
    return Unit.INSTANCE;
  }
}
