/*
 * Draws an 18-unit icon for the chat send control. When the showStop argument is true it shows a
 * stop icon tinted onAccent; otherwise it shows an upward arrow whose tint depends on isBusy. Each
 * vector icon is built from path commands the first time it is needed and stored in a static field
 * of r8.d_2, so every instance and every later call reuses the same object. The icon for the
 * branch not taken is not built.
 */
package app.chat;

import theme.AppColors;

public final class SendOrStopIcon implements g7.g_2 {
  public final AppColors palette;

  public final boolean isBusy;

  public SendOrStopIcon(AppColors palette, boolean isBusy) {
    this.palette = palette;
    this.isBusy = isBusy;
  }

  @Override
  public Object f(Object scope, Object showStopValue, Object composerValue, Object changed) {
    boolean showStop = (Boolean) showStopValue;
    s0.o_2 composer = (s0.o_2) composerValue;
    e1.n_2 modifier = e1.n_2.a;
    AppColors colors = this.palette;
    if (showStop) {
      composer.U(1135122501);
      r1.f_2 stopIcon = r8.d_2.h;
      // The icon is built once and then cached
      if (stopIcon == null) {
        // Both builders use a 24 by 24 size and viewport and a single path filled with l1.v_2.b.
        // The static field is filled only while it is null, so an edit to these coordinates takes
        // effect only for an icon built after it.
        r1.e_2 iconBuilder = new r1.e_2("Rounded.Stop", 24f, 24f, 24f, 24f, 0L, 0, false, 96);
        int fillType = r1.h0_2.a;
        l1.t0_2 fill = new l1.t0_2(l1.v_2.b);
        a5.r_2 path = new a5.r_2(2);
        path.m(8f, 6f);
        path.j(8f);
        path.h(1.1f, 0f, 2f, 0.9f, 2f, 2f);
        path.t(8f);
        path.h(0f, 1.1f, -0.9f, 2f, -2f, 2f);
        path.i(8f);
        path.h(-1.1f, 0f, -2f, -0.9f, -2f, -2f);
        path.s(8f);
        path.h(0f, -1.1f, 0.9f, -2f, 2f, -2f);
        path.f();
        r1.e_2.a(iconBuilder, path.a, 0, fill);
        stopIcon = iconBuilder.b();
        r8.d_2.h = stopIcon;
      }
      p0.x0_2.b(stopIcon, "Остановить", androidx.compose.foundation.layout.d_2.j(modifier, 18f), colors.onAccent, composer, 432, 0);
      composer.p(false);
    } else {
      composer.U(1135540009);
      r1.f_2 sendIcon = r8.d_2.b;
      // The icon is built once and then cached
      if (sendIcon == null) {
        r1.e_2 iconBuilder = new r1.e_2("Rounded.ArrowUpward", 24f, 24f, 24f, 24f, 0L, 0, false, 96);
        int fillType = r1.h0_2.a;
        l1.t0_2 fill = new l1.t0_2(l1.v_2.b);
        a5.r_2 path = new a5.r_2(2);
        path.m(13f, 19f);
        path.s(7.83f);
        path.l(4.88f, 4.88f);
        path.h(0.39f, 0.39f, 1.03f, 0.39f, 1.42f, 0f);
        path.h(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f);
        path.l(-6.59f, -6.59f);
        path.h(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0f);
        path.l(-6.6f, 6.58f);
        path.h(-0.39f, 0.39f, -0.39f, 1.02f, 0f, 1.41f);
        path.h(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0f);
        path.k(11f, 7.83f);
        path.s(19f);
        path.h(0f, 0.55f, 0.45f, 1f, 1f, 1f);
        path.o(1f, -0.45f, 1f, -1f);
        path.f();
        r1.e_2.a(iconBuilder, path.a, 0, fill);
        sendIcon = iconBuilder.b();
        r8.d_2.b = sendIcon;
      }
      // isBusy only changes the send arrow's tint: true gives the accent color, and false gives
      // l1.v_2.b applied to 0.55 and textPrimary. The stop branch does not read it.
      long tint = this.isBusy ? colors.accent : l1.v_2.b(0.55f, colors.textPrimary);
      p0.x0_2.b(sendIcon, "Отправить", androidx.compose.foundation.layout.d_2.j(modifier, 18f), tint, composer, 432, 0);
      composer.p(false);
    }
    return t6.w_2.a;
  }
}
