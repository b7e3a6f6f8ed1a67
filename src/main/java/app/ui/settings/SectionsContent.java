/*
 * Implements one Function1 with two unrelated behaviours, chosen by kind. Kind 0 receives a lazy
 * list scope and fills it with two sections in order: a text-model header, one entry per text
 * model, a spacer, an image-model header, then one entry per image model. Both sections share the
 * same select handler and action. Any other kind receives a Uri and, when it is non-null, launches
 * the avatar import with the context, the busy holder and both handlers. The Object fields change
 * type with kind, so the constructor arguments must match the kind that will be run.
 */
package app.ui.settings;

import app.layout.DispatchLambda;

import android.content.Context;
import android.net.Uri;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import app.avatar.AvatarImportTask;

import app.counter.ItemTypeLambda;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class SectionsContent implements Function1<Object, Object> {
    /**
     * Only 0 selects the list-building branch; every other value selects the Uri branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function1 onSelect;
    /**
     * Cast to Function0 in kind 0 and to Function1 in the other branch, so the object passed must
     * have the arity that kind expects or invoke throws ClassCastException.
     */
    public final Function callback;

    public SectionsContent(Object first, Object second, Object third, Function1 onSelect, Function callback, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.onSelect = onSelect;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        switch (kind) {
            case 0:
                {
                    // In kind 0, first and second are the text and image model lists and third is
                    // a String.
                    List textModels = (List) this.first;
                    List imageModels = (List) this.second;
                    String selectedId = (String) this.third;
                    Function0 onAction = (Function0) this.callback;
                    LazyListScope scope = (LazyListScope) scopeArg;
                    // Makes a null scope fail here with NullPointerException, before any entries
                    // are registered.
                    scope.getClass();
                    HeaderContent textHeader = new HeaderContent(0, textModels);
                    scope.item("hdr_text", null, (Function3) ComposableLambdaKt.composableLambdaInstance(-2090044026, true, textHeader));
                    // An entry's key is its section prefix and the model's id.
                    Function2<Object, Object, Object> textKey = (index, model) -> "text_" + ((ru.talbenex.app.data.model.AiModel) model).getId();
                    // Each entry count is read from the list size when invoke runs. An empty list
                    // registers zero entries, but its header is still added.
                    int textCount = textModels.size();
                    DispatchLambda textKeys = new DispatchLambda(21, textKey, textModels);
                    ItemTypeLambda textType = new ItemTypeLambda(3, textModels);
                    Function1 selectHandler;
                    // selectHandler is assigned inside the argument list and reused for the image
                    // list, so both sections call the same onSelect. The final 0 or 1 tells the
                    // two ListItemContent instances apart.
                    ListItemContent textList = new ListItemContent(textModels, selectedId, textModels, selectHandler = onSelect, onAction, 0);
                    // Registers one list entry per model with its key, content type and content; the
                    // content is ListItemContent's composable lambda itself, which must not be
                    // wrapped in another one.
                    scope.items(textCount, textKeys, textType, (Function4) textList.getContent());
                    scope.item("spacer_sections", null, (Function3) SharedButtonContents.sectionSpacer);
                    HeaderContent imageHeader = new HeaderContent(1, imageModels);
                    scope.item("hdr_image", null, (Function3) ComposableLambdaKt.composableLambdaInstance(1693235022, true, imageHeader));
                    Function2<Object, Object, Object> imageKey = (index, model) -> "image_" + ((ru.talbenex.app.data.model.AiModel) model).getId();
                    int imageCount = imageModels.size();
                    DispatchLambda imageKeys = new DispatchLambda(22, imageKey, imageModels);
                    ItemTypeLambda imageType = new ItemTypeLambda(4, imageModels);
                    ListItemContent imageList = new ListItemContent(imageModels, selectedId, imageModels, selectHandler, onAction, 1);
                    // Entries are added to the same scope after the text entries and the spacer,
                    // so the image section always comes second.
                    scope.items(imageCount, imageKeys, imageType, (Function4) imageList.getContent());
                    return Unit.INSTANCE;
                }
            default:
                {
                    // In the other kind, first is the coroutine scope, second is an Android Context,
                    // third is the busy holder and callback is a Function1.
                    CoroutineScope scope = (CoroutineScope) this.first;
                    Context context = (Context) this.second;
                    MutableState avatarBusy = (MutableState) this.third;
                    Function1 onPick = (Function1) this.callback;
                    Uri uri = (Uri) scopeArg;
                    // A null Uri returns Unit without calling anything.
                    if (uri != null) {
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AvatarImportTask(context, uri, avatarBusy, onSelect, onPick, null, 6));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
