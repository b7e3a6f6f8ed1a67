/*
 * Acts as a Function3 composable body with two modes, picked by the variant field that each
 * constructor sets. Mode 0 takes an AiModel and a ChatUiState. It emits a FilterChip when
 * supportsGif is true and another when supportsTransparent is true, and each chip gets a vector
 * icon that is built once and kept in a static slot. Mode 1 takes AppColors and an s0.t0_2 holder
 * and emits two menu items through p0.m_2.b, each with a click handler stored in the composer. In
 * both modes the two callbacks from the constructor drive the first and second element.
 */
package app.chat;

import app.data.model.ChatUiState;
import app.ui.theme.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import ru.talbenex.app.data.model.AiModel;

/**
 * Both modes share the two Function0 fields. $model and $state$delegate hold different types per
 * mode, so invoke casts them in each branch.
 */
public final class ModelOptionsContent2 implements Function3 {
    /**
     * Picks the branch in invoke. The AiModel constructor sets 0 and the AppColors constructor
     * sets 1, and any value other than 0 falls to the default branch.
     */
    public final int variant;
    /**
     * In mode 0 these are the click callbacks of the GIF and transparency chips. In mode 1 they
     * are handed to the first and second menu item's MenuClickAction.
     */
    public final Function0 $onGifClick;
    public final Function0 $onTransparentClick;
    /**
     * Typed Object because it holds an AiModel in mode 0 and an AppColors in mode 1.
     */
    public final Object $model;
    /**
     * Holds a ChatUiState in mode 0, or the s0.t0_2 named expanded in mode 1, which is passed to
     * both MenuClickAction instances.
     */
    public final Object $state$delegate;

    /**
     * Mode 1 constructor. The first callback becomes the first menu item's action and the second
     * becomes the second item's action.
     */
    public ModelOptionsContent2(Function0 composeLambda0, Function0 composeLambda02, AppColors colors, s0.t0_2 expanded) {
        variant = 1;
        this.$onGifClick = composeLambda0;
        this.$onTransparentClick = composeLambda02;
        $model = colors;
        $state$delegate = expanded;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Object state = this.$state$delegate;
        Object model = this.$model;
        switch (variant) {
            case 0:
                {
                    AiModel aiModel = (AiModel) model;
                    ChatUiState chatUiState = (ChatUiState) state;
                    s0.o_2 composer = (s0.o_2) obj2;
                    int intValue = (Integer) obj3;
                    // When the bits masked by 17 equal 16 and composer.A() is true, only
                    // composer.O() runs and no chip is emitted. For example, 16 & 17 = 16 can take
                    // that path, while 17 & 17 = 17 always emits.
                    if ((intValue & 17) == 16 && composer.A()) {
                        composer.O();
                    } else {
                        // Each chip sits between composer.U, with its own integer key, and
                        // composer.p(false). The else branch makes the same pair of calls with a
                        // different key, so both outcomes keep the same call shape.
                        if (aiModel.supportsGif) {
                            composer.U(1471732195);
                            // a.a_2.b is a static slot, so the icon built on the first pass is
                            // reused by every instance and every later call.
                            r1.f_2 keyboardLetterIcon = a.a_2.b;
                            // builds the icon once and caches it
                            if (keyboardLetterIcon == null) {
                                // The builder is named "Rounded.Animation", and the path below is
                                // a fixed list of literal coordinates recorded into a5.r_2.
                                // path.f() splits it into separate sub-paths.
                                r1.e_2 builder = new r1.e_2("Rounded.Animation", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false,
                                        96);
                                int fillType = r1.h0_2.a;
                                // A single fill built from l1.v_2.b is used for the whole path.
                                l1.t0_2 fill = new l1.t0_2(l1.v_2.b);
                                a5.r_2 path = new a5.r_2(2);
                                path.m(15.0F, 2.0F);
                                path.h(-2.71F, 0.0F, -5.05F, 1.54F, -6.22F, 3.78F);
                                path.h(-1.28F, 0.67F, -2.34F, 1.72F, -3.0F, 3.0F);
                                path.g(3.54F, 9.95F, 2.0F, 12.29F, 2.0F, 15.0F);
                                path.h(0.0F, 3.87F, 3.13F, 7.0F, 7.0F, 7.0F);
                                path.h(2.71F, 0.0F, 5.05F, -1.54F, 6.22F, -3.78F);
                                path.h(1.28F, -0.67F, 2.34F, -1.72F, 3.0F, -3.0F);
                                path.g(20.46F, 14.05F, 22.0F, 11.71F, 22.0F, 9.0F);
                                path.g(22.0F, 5.13F, 18.87F, 2.0F, 15.0F, 2.0F);
                                path.f();
                                path.m(9.0F, 20.0F);
                                path.h(-2.76F, 0.0F, -5.0F, -2.24F, -5.0F, -5.0F);
                                path.h(0.0F, -1.12F, 0.37F, -2.16F, 1.0F, -3.0F);
                                path.h(0.0F, 3.87F, 3.13F, 7.0F, 7.0F, 7.0F);
                                path.g(11.16F, 19.63F, 10.12F, 20.0F, 9.0F, 20.0F);
                                path.f();
                                path.m(12.0F, 17.0F);
                                path.h(-2.76F, 0.0F, -5.0F, -2.24F, -5.0F, -5.0F);
                                path.h(0.0F, -1.12F, 0.37F, -2.16F, 1.0F, -3.0F);
                                path.h(0.0F, 3.86F, 3.13F, 6.99F, 7.0F, 7.0F);
                                path.g(14.16F, 16.63F, 13.12F, 17.0F, 12.0F, 17.0F);
                                path.f();
                                path.m(16.7F, 13.7F);
                                path.g(16.17F, 13.89F, 15.6F, 14.0F, 15.0F, 14.0F);
                                path.h(-2.76F, 0.0F, -5.0F, -2.24F, -5.0F, -5.0F);
                                path.h(0.0F, -0.6F, 0.11F, -1.17F, 0.3F, -1.7F);
                                path.g(10.83F, 7.11F, 11.4F, 7.0F, 12.0F, 7.0F);
                                path.h(2.76F, 0.0F, 5.0F, 2.24F, 5.0F, 5.0F);
                                path.g(17.0F, 12.6F, 16.89F, 13.17F, 16.7F, 13.7F);
                                path.f();
                                path.m(19.0F, 12.0F);
                                path.h(0.0F, -3.86F, -3.13F, -6.99F, -7.0F, -7.0F);
                                path.h(0.84F, -0.63F, 1.87F, -1.0F, 3.0F, -1.0F);
                                path.h(2.76F, 0.0F, 5.0F, 2.24F, 5.0F, 5.0F);
                                path.g(20.0F, 10.12F, 19.63F, 11.16F, 19.0F, 12.0F);
                                path.f();
                                // The recorded path.a list is added to the builder with the fill.
                                // builder.b() then produces the r1.f_2, which is stored so later
                                // calls skip all of the path work.
                                r1.e_2.a(builder, path.a, 0, fill);
                                keyboardLetterIcon = builder.b();
                                a.a_2.b = keyboardLetterIcon;
                            }
                            // The same text is passed as both the label and the fourth argument.
                            // The tint comes from chatUiState.gifIconColor, so a colour change
                            // arrives through the state, not through this object.
                            ChatComponents.FilterChip("GIF-анимация", keyboardLetterIcon, chatUiState.gifIconColor, "GIF-анимация", this.$onGifClick, composer, 3078);
                            composer.p(false);
                        } else {
                            composer.U(1472196358);
                            composer.p(false);
                        }
                        // This check is independent of supportsGif, so zero, one or both chips can
                        // appear. For example, supportsGif false with supportsTransparent true
                        // gives only the transparency chip.
                        if (aiModel.supportsTransparent) {
                            composer.U(1472286072);
                            // The second icon uses its own static slot, a.a_2.e, so the two cached
                            // icons never overwrite each other.
                            r1.f_2 keyboardLetterIcon2 = a.a_2.e;
                            // builds the icon once and caches it
                            if (keyboardLetterIcon2 == null) {
                                // The builder is named "Rounded.GridOn". Construction follows the
                                // same pattern as the first icon, with its own literal path made
                                // of several closed sub-paths.
                                r1.e_2 builder = new r1.e_2("Rounded.GridOn", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                                int fillType = r1.h0_2.a;
                                l1.t0_2 fill = new l1.t0_2(l1.v_2.b);
                                a5.r_2 path = new a5.r_2(2);
                                path.m(20.0F, 2.0F);
                                path.k(4.0F, 2.0F);
                                path.h(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                                path.t(16.0F);
                                path.h(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                                path.j(16.0F);
                                path.h(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                                path.k(22.0F, 4.0F);
                                path.h(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                                path.f();
                                path.m(8.0F, 20.0F);
                                path.k(5.0F, 20.0F);
                                path.h(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                                path.t(-3.0F);
                                path.j(4.0F);
                                path.t(4.0F);
                                path.f();
                                path.m(8.0F, 14.0F);
                                path.k(4.0F, 14.0F);
                                path.t(-4.0F);
                                path.j(4.0F);
                                path.t(4.0F);
                                path.f();
                                path.m(8.0F, 8.0F);
                                path.k(4.0F, 8.0F);
                                path.k(4.0F, 5.0F);
                                path.h(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
                                path.j(3.0F);
                                path.t(4.0F);
                                path.f();
                                path.m(14.0F, 20.0F);
                                path.j(-4.0F);
                                path.t(-4.0F);
                                path.j(4.0F);
                                path.t(4.0F);
                                path.f();
                                path.m(14.0F, 14.0F);
                                path.j(-4.0F);
                                path.t(-4.0F);
                                path.j(4.0F);
                                path.t(4.0F);
                                path.f();
                                path.m(14.0F, 8.0F);
                                path.j(-4.0F);
                                path.k(10.0F, 4.0F);
                                path.j(4.0F);
                                path.t(4.0F);
                                path.f();
                                path.m(19.0F, 20.0F);
                                path.j(-3.0F);
                                path.t(-4.0F);
                                path.j(4.0F);
                                path.t(3.0F);
                                path.h(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                                path.f();
                                path.m(20.0F, 14.0F);
                                path.j(-4.0F);
                                path.t(-4.0F);
                                path.j(4.0F);
                                path.t(4.0F);
                                path.f();
                                path.m(20.0F, 8.0F);
                                path.j(-4.0F);
                                path.k(16.0F, 4.0F);
                                path.j(3.0F);
                                path.h(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                                path.t(3.0F);
                                path.f();
                                // The path is added before builder.b() runs. The result is written
                                // to a.a_2.e so this block is skipped while the slot is non-null.
                                r1.e_2.a(builder, path.a, 0, fill);
                                keyboardLetterIcon2 = builder.b();
                                a.a_2.e = keyboardLetterIcon2;
                            }
                            // Same shape as the GIF chip, but it uses transparentIconColor and
                            // $onTransparentClick.
                            ChatComponents.FilterChip("Прозрачный фон", keyboardLetterIcon2, chatUiState.transparentIconColor, "Прозрачный фон", this.$onTransparentClick, composer, 3078);
                            composer.p(false);
                        } else {
                            composer.U(1472760806);
                            composer.p(false);
                        }
                    }
                    return unit;
                }
            default:
                {
                    // These casts rely on the AppColors constructor having filled $model and
                    // $state$delegate. An instance from the other constructor only reaches this
                    // branch if variant is not 0, which that constructor never sets.
                    AppColors colors = (AppColors) model;
                    s0.t0_2 expanded = (s0.t0_2) state;
                    s0.o_2 composer = (s0.o_2) obj2;
                    int intValue = (Integer) obj3;
                    // Uses the same skip test as mode 0: the bits masked by 17 equal 16 and
                    // composer.A() is true.
                    if ((intValue & 17) == 16 && composer.A()) {
                        composer.O();
                    } else {
                        // The item text is a composable from a1.e_2.b with a fixed integer key and
                        // MenuItemContent(colors, 12). The four slots across the two items pass
                        // 12, 13, 14 and 15 as the second argument.
                        a1.d_2 firstText = a1.e_2.b(-2017008412, new MenuItemContent(colors, 12), composer);
                        Function0 onFirstClick = this.$onGifClick;
                        boolean firstChanged = composer.f(onFirstClick);
                        Object firstClick = composer.J();
                        // The value returned by composer.J() is compared by identity with
                        // s0.l_2.a. This read is reused for the second item too.
                        s0.o0_2 empty = s0.l_2.a;
                        // remembered click handler, recreated when the callback changes
                        if (firstChanged || firstClick == empty) {
                            // The handler captures the callback and expanded, with 3 as its last
                            // argument. The second item passes 4 instead.
                            firstClick = new MenuClickAction(onFirstClick, expanded, 3);
                            // composer.d0 is called only when a handler was rebuilt. Otherwise the
                            // object returned by composer.J() is used as it is.
                            composer.d0(firstClick);
                        }
                        // Receives the text composable, the handler cast to Function0 and a second
                        // composable built with MenuItemContent(colors, 13). The remaining nulls
                        // and false stay in their positions.
                        p0.m_2.b(firstText, (Function0) firstClick, null, a1.e_2.b(2065290599, new MenuItemContent(colors, 13), composer), false, null, null,
                                composer, 3078);
                        a1.d_2 secondText = a1.e_2.b(-1534381541, new MenuItemContent(colors, 14), composer);
                        Function0 onSecondClick = this.$onTransparentClick;
                        // Repeats the first item's pattern for $onTransparentClick. A handler is
                        // rebuilt when composer.f returns true or the stored value is the same
                        // s0.l_2.a object.
                        boolean secondChanged = composer.f(onSecondClick);
                        Object secondClick = composer.J();
                        if (secondChanged || secondClick == empty) {
                            secondClick = new MenuClickAction(onSecondClick, expanded, 4);
                            composer.d0(secondClick);
                        }
                        p0.m_2.b(secondText, (Function0) secondClick, null, a1.e_2.b(249826782, new MenuItemContent(colors, 15), composer), false, null, null,
                                composer, 3078);
                    }
                    return unit;
                }
        }
    }

    /**
     * Mode 0 constructor. The model decides which chips appear and the UI state supplies their
     * tints.
     */
    public ModelOptionsContent2(AiModel aiModel, ChatUiState chatUiState, Function0 composeLambda0, Function0 composeLambda02) {
        variant = 0;
        $model = aiModel;
        $state$delegate = chatUiState;
        this.$onGifClick = composeLambda0;
        this.$onTransparentClick = composeLambda02;
    }
}
