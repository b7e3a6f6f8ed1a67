/*
 * Implements one Function1 with two unrelated behaviours, chosen by kind. Kind 0 receives a b0.j_2
 * list scope and fills it with two sections in order: a text-model header, one entry per text
 * model, a spacer, an image-model header, then one entry per image model. Both sections share the
 * same select handler and action. Any other kind receives a Uri and, when it is non-null, passes
 * it to s7.a0_2.u together with the context, the title holder and both handlers. The Object fields
 * change type with kind, so the constructor arguments must match the kind that will be run.
 */
package app.ui.settings;

import app.layout.w1_2;

import android.content.Context;
import android.net.Uri;

import app.counter.ItemTypeLambda;
import app.chat.ItemKeyLambda;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import s0.t0_2;

public final class SectionsContent implements Function1 {
    /**
     * Only 0 selects the list-building branch; every other value selects the Uri branch.
     */
    public final int kind;
    public final Object items;
    public final Object context;
    public final Object title;
    public final Function1 onSelect;
    /**
     * Cast to Function0 in kind 0 and to Function1 in the other branch, so the object passed must
     * have the arity that kind expects or invoke throws ClassCastException.
     */
    public final t6.d_2 callback;

    public SectionsContent(Object items, Object context, Object title, Function1 onSelect, t6.d_2 callback, int kind) {
        this.kind = kind;
        this.items = items;
        this.context = context;
        this.title = title;
        this.onSelect = onSelect;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        switch (kind) {
            case 0:
                {
                    // In kind 0, items and context are the text and image model lists and title is
                    // a String.
                    List textModels = (List) this.items;
                    List imageModels = (List) this.context;
                    String title = (String) this.title;
                    Function0 onAction = (Function0) this.callback;
                    b0.j_2 scope = (b0.j_2) scopeArg;
                    // Makes a null scope fail here with NullPointerException, before any entries
                    // are registered.
                    scope.getClass();
                    HeaderContent textHeader = new HeaderContent(0, textModels);
                    b0.j_2.E(scope, "hdr_text", new a1.d_2(-2090044026, true, textHeader), 2);
                    ItemKeyLambda textKey = new ItemKeyLambda(10);
                    // Each entry count is read from the list size when invoke runs. An empty list
                    // registers zero entries, but its header is still added.
                    int textCount = textModels.size();
                    w1_2 textItemsLambda = new w1_2(21, textKey, textModels);
                    ItemTypeLambda textType = new ItemTypeLambda(3, textModels);
                    Function1 selectHandler;
                    // selectHandler is assigned inside the argument list and reused for the image
                    // list, so both sections call the same onSelect. The final 0 or 1 tells the
                    // two ListItemContent instances apart.
                    ListItemContent textList = new ListItemContent(textModels, title, textModels, selectHandler = onSelect, onAction, 0);
                    a1.d_2 textItemContent = new a1.d_2(-1091073711, true, textList);
                    androidx.room.r_2 lazyItems = scope.i;
                    // Registers one list entry per model with its key, content type and content
                    lazyItems.a(textCount, new b0.g_2(textItemsLambda, textType, textItemContent));
                    b0.j_2.E(scope, "spacer_sections", TextStyles.headlineStyle, 2);
                    HeaderContent imageHeader = new HeaderContent(1, imageModels);
                    b0.j_2.E(scope, "hdr_image", new a1.d_2(1693235022, true, imageHeader), 2);
                    ItemKeyLambda imageKey = new ItemKeyLambda(11);
                    int imageCount = imageModels.size();
                    w1_2 imageItemsLambda = new w1_2(22, imageKey, imageModels);
                    ItemTypeLambda imageType = new ItemTypeLambda(4, imageModels);
                    ListItemContent imageList = new ListItemContent(imageModels, title, imageModels, selectHandler, onAction, 1);
                    a1.d_2 imageItemContent = new a1.d_2(-1091073711, true, imageList);
                    // Entries are added to the same lazyItems after the text entries and the
                    // spacer, so the image section always comes second.
                    lazyItems.a(imageCount, new b0.g_2(imageItemsLambda, imageType, imageItemContent));
                    return Unit.INSTANCE;
                }
            default:
                {
                    // In the other kind, items is the x7.d_2 scope, context is an Android Context,
                    // title is a t0_2 holder and callback is a Function1.
                    x7.d_2 scope = (x7.d_2) this.items;
                    Context context = (Context) this.context;
                    t0_2 title = (t0_2) this.title;
                    Function1 onPick = (Function1) this.callback;
                    Uri uri = (Uri) scopeArg;
                    // A null Uri returns Unit without calling anything.
                    if (uri != null) {
                        s7.a0_2.u(scope, null, null, new androidx.room.c_2(context, uri, title, onSelect, onPick, null, 6), 3);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
