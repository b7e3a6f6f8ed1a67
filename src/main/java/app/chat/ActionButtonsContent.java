/*
 * Draws one of ten fixed pieces of button content into a Compose composer, chosen by the integer
 * given at construction, and always returns Unit. Each branch first tests the change flags and the
 * composer's skipping mode, and either skips its whole group or emits its content. Most branches
 * emit only a label through n2_2.b. Branches 4, 5 and 7 emit an icon, then an a0.b_2.b call, then
 * the label, and branch 6 emits only an a0.b_2.b call. Two icons are built on first use and kept
 * in static fields so later calls reuse them.
 */
package app.chat;

import l1.SolidColor;
import p0.n2_2;
import r1.ImageVector;
import s0.Composer;
import t6.Unit;
import g7.Function3;

/**
 * Implements the three-argument function shape, so callers can hand in a scope, a composer and
 * change flags; the scope argument is never read.
 */
public final class ActionButtonsContent implements Function3 {
    /**
     * Values 0 to 8 select their own branch in invoke. Any other value, negatives included, falls
     * to the default branch with the label "Очистить".
     */
    public final int variant;

    public ActionButtonsContent(int variant) {
        this.variant = variant;
    }

    /**
     * The composer and flags arrive as Object and are cast inside each branch. Passing anything
     * other than a Composer and an Integer throws ClassCastException, and a null flag object
     * throws NullPointerException when it is unboxed.
     */
    @Override
    public final Object invoke(Object scope, Object composerObject, Object changedObject) {
        int variant = this.variant;
        // This one base modifier value is the starting point for every size call below.
        e1.n_2 modifier = e1.n_2.a;
        Unit unit = Unit.INSTANCE;
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    // Skips only when the masked flags equal exactly 16 and the composer reports
                    // that it may skip; otherwise the content is emitted. Every branch opens with
                    // this same test.
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Branches 0 and 2 pass r2.j_2.f as the sixth argument with the trailing
                        // pair 196614 and 131038. Branches 1 and 3 leave that argument null and
                        // use 6 and 131070.
                        n2_2.b("Сохранить", null, 0L, 0L, null, r2.j_2.f,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038);
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        n2_2.b("Отмена", null, 0L, 0L, null, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        n2_2.b("Удалить", null, 0L, 0L, null, r2.j_2.f, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038);
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Identical to branch 1, so variants 1 and 3 render the same content.
                        n2_2.b("Отмена", null, 0L, 0L, null, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    }
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // the icon is built once and then cached
                        ImageVector downloadIcon = r8.l_2.c;
                        // A null field means no earlier call has built the icon. The first call
                        // that reaches here builds it and stores it, and later calls reuse the
                        // stored instance.
                        if (downloadIcon == null) {
                            // Differs from the branch 5 builder only in its name string and in
                            // passing false rather than true as the eighth argument.
                            r1.e_2 builder = new r1.e_2("Rounded.Download", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int fillType = r1.h0_2.a;
                            SolidColor fill = new SolidColor(l1.v_2.b);
                            a5.r_2 path = new a5.r_2(2);
                            path.m(16.59F, 9.0F);
                            path.i(15.0F);
                            path.s(4.0F);
                            path.h(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                            path.j(-4.0F);
                            path.h(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                            path.t(5.0F);
                            path.i(7.41F);
                            path.h(-0.89F, 0.0F, -1.34F, 1.08F, -0.71F, 1.71F);
                            path.l(4.59F, 4.59F);
                            path.h(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                            path.l(4.59F, -4.59F);
                            path.h(0.63F, -0.63F, 0.19F, -1.71F, -0.7F, -1.71F);
                            path.f();
                            path.m(5.0F, 19.0F);
                            path.h(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                            path.j(12.0F);
                            path.h(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                            path.o(-0.45F, -1.0F, -1.0F, -1.0F);
                            path.i(6.0F);
                            path.h(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                            path.f();
                            // Attaches the accumulated path commands with the solid fill to the
                            // builder; builder.b() then yields the finished ImageVector.
                            r1.e_2.a(builder, path.a, 0, fill);
                            downloadIcon = builder.b();
                            // Writing the static field is what makes the null check above fail on
                            // later calls.
                            r8.l_2.c = downloadIcon;
                        }
                        // The icon, the a0.b_2.b call and the label are emitted in this order, so
                        // swapping these lines changes the order of the content.
                        p0.x0_2.b(downloadIcon, null, androidx.compose.foundation.layout.d_2.j(modifier, 18), 0L, composer, 432, 8);
                        a0.b_2.b(androidx.compose.foundation.layout.d_2.n(modifier, 6), composer);
                        // Unlike branch 0, this label also passes n4.b_2.v(14) as the fourth
                        // argument, together with the trailing pair 199686 and 131030.
                        n2_2.b("Сохранить", null, 0L, n4.b_2.v(14), null,
                                r2.j_2.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                    }
                    return unit;
                }
            case 5:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // the icon is built once and then cached
                        ImageVector openIcon = i7.a_2.b;
                        if (openIcon == null) {
                            // Built the same way as the branch 4 icon but cached in i7.a_2.b
                            // rather than r8.l_2.c, so the two icons never share a slot.
                            r1.e_2 builder = new r1.e_2("AutoMirrored.Rounded.OpenInNew", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                                    true, 96);
                            int fillType = r1.h0_2.a;
                            SolidColor fill = new SolidColor(l1.v_2.b);
                            a5.r_2 path = new a5.r_2(2);
                            path.m(18.0F, 19.0F);
                            path.i(6.0F);
                            path.h(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                            path.s(6.0F);
                            path.h(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
                            path.j(5.0F);
                            path.h(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                            path.o(-0.45F, -1.0F, -1.0F, -1.0F);
                            path.i(5.0F);
                            path.h(-1.11F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            path.t(14.0F);
                            path.h(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                            path.j(14.0F);
                            path.h(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                            path.t(-6.0F);
                            path.h(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                            path.o(-1.0F, 0.45F, -1.0F, 1.0F);
                            path.t(5.0F);
                            path.h(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                            path.f();
                            path.m(14.0F, 4.0F);
                            path.h(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                            path.j(2.59F);
                            path.l(-9.13F, 9.13F);
                            path.h(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
                            path.h(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
                            path.k(19.0F, 6.41F);
                            path.s(9.0F);
                            path.h(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                            path.o(1.0F, -0.45F, 1.0F, -1.0F);
                            path.s(4.0F);
                            path.h(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                            path.j(-5.0F);
                            path.h(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                            path.f();
                            r1.e_2.a(builder, path.a, 0, fill);
                            openIcon = builder.b();
                            i7.a_2.b = openIcon;
                        }
                        // Passes 17 to the size call where branch 4 passes 18, and its label
                        // passes r2.j_2.e instead of r2.j_2.f.
                        p0.x0_2.b(openIcon, null, androidx.compose.foundation.layout.d_2.j(modifier, 17), 0L, composer, 432, 8);
                        a0.b_2.b(androidx.compose.foundation.layout.d_2.n(modifier, 6), composer);
                        n2_2.b("Оригинал", null, 0L, n4.b_2.v(14), null,
                                r2.j_2.e, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                    }
                    return unit;
                }
            case 6:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Emits only the a0.b_2.b call, sized through d_2.d with 18, with no text
                        // or icon.
                        a0.b_2.b(androidx.compose.foundation.layout.d_2.d(modifier, 18), composer);
                    }
                    return unit;
                }
            case 7:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The icon comes from r8.l_2.Z() instead of an inline cached build. The
                        // label size uses n4.b_2.u(12.5) rather than v.
                        p0.x0_2.b(r8.l_2.Z(), null, androidx.compose.foundation.layout.d_2.j(modifier, 15), 0L, composer, 432, 8);
                        a0.b_2.b(androidx.compose.foundation.layout.d_2.n(modifier, 6), composer);
                        n2_2.b("Копировать", null, 0L, n4.b_2.u(12.5),
                                null, r2.j_2.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                    }
                    return unit;
                }
            case 8:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Branch 8 and the default branch differ only in their label text.
                        r2.j_2 weight = r2.j_2.f;
                        n2_2.b("Выйти", null, 0L, n4.b_2.v(13), null, weight, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if ((changed & 0x11) == 16 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        r2.j_2 weight = r2.j_2.f;
                        n2_2.b("Очистить", null, 0L, n4.b_2.v(13), null, weight,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199686, 0, 131030);
                    }
                    return unit;
                }
        }
    }
}
