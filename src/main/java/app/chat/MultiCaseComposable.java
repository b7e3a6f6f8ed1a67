/*
 * Serves several unrelated two-argument callbacks from one class, with kind picking the branch and
 * payload holding that branch's captured value. Kinds 0 to 3 emit composable content. Kind 4
 * searches a character sequence and returns an index pair or null. Every other kind folds one
 * context element into a running count. Each branch casts payload and both arguments to its own
 * types, so a kind paired with the wrong payload throws ClassCastException.
 */
package app.chat;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import app.balance.BalanceHistoryViews;
import app.content.AppComponents;
import app.ui.JavaComposables;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

import ru.talbenex.app.data.model.BalanceHistoryItem;
import ru.talbenex.app.data.model.ChatMessage;
import ru.talbenex.app.data.model.ChatSession;

public final class MultiCaseComposable implements Function2 {
    /**
     * Values 0 to 4 pick the matching case; any other value, negative included, runs the default
     * fold.
     */
    public final int kind;
    public final Object payload;

    // Always the balance history row case; the int argument is ignored.
    public MultiCaseComposable(BalanceHistoryItem item, int ignored) {
        this.kind = 3;
        this.payload = item;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                {
                    ChatSession chatSession = (ChatSession) this.payload;
                    Composer composer = (Composer) first;
                    // When the low two bits equal 2 and the composer is skipping,
                    // skipToGroupEnd runs instead of emitting. Flags 2 give 2 and may skip;
                    // flags 3 give 3, so the text renders.
                    if ((((Integer) second).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The chat title goes between two fixed literals to form the message.
                        JavaComposables.Text("\u0427\u0430\u0442 \u00ab" + chatSession.getTitle()
                                + "\u00bb \u0431\u0443\u0434\u0435\u0442 \u0443\u0434\u0430\u043b\u0451\u043d \u0431\u0435\u0437 \u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e\u0441\u0442\u0438 \u0432\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f.",
                                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                131070);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    MutableState textState = (MutableState) this.payload;
                    Composer composer = (Composer) first;
                    if ((((Integer) second).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The cast assumes textState holds a String; its value is read again on
                        // every pass that gets past the skip check.
                        String value = (String) textState.getValue();
                        Modifier fillModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                        Object onValueChange = composer.rememberedValue();
                        // Remembers the state updater across recompositions.
                        if (onValueChange == Composer.Companion.getEmpty()) {
                            // The updater captures textState on the first pass that finds the slot
                            // empty. updateRememberedValue stores it, so later passes get the same
                            // object back from rememberedValue().
                            onValueChange = new TextFilterSetter(textState, 0);
                            composer.updateRememberedValue(onValueChange);
                        }
                        // Passes the current value, the remembered updater, the fill modifier and
                        // ChatTitleLabelKt.textFieldLabel to a single-line OutlinedTextField.
                        OutlinedTextFieldKt.OutlinedTextField(value, (Function1) onValueChange, fillModifier, false, false, null,
                                ChatTitleLabelKt.textFieldLabel, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer,
                                12583344, 0, 0, 8257464);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ChatMessage message = (ChatMessage) this.payload;
                    Composer composer = (Composer) first;
                    if ((((Integer) second).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // message.image goes in with a fixed description, a full-width modifier
                        // with heights from 140 to 420, and ContentScale.FillHeight.
                        AppComponents.renderNetworkImage(message.getImage(),
                                "\u0421\u0433\u0435\u043d\u0435\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u043e\u0435 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435",
                                JavaComposables.heightIn(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 140,
                                        420), ContentScale.Companion.getFillHeight(), false, false, composer, 3504, 48);
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    BalanceHistoryItem item = (BalanceHistoryItem) this.payload;
                    Composer composer = (Composer) first;
                    ((Integer) second).intValue();
                    // Kind 3 does not check the flags and always passes updateChangedFlags(1) as
                    // the row's int argument.
                    BalanceHistoryViews.BalanceHistoryRow(item, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    // Finds the next occurrence of any of the chars, starting at the given index.
                    char[] chars = (char[]) this.payload;
                    CharSequence sequence = (CharSequence) first;
                    int startIndex = (Integer) second;
                    sequence.getClass();
                    // startIndex and false go straight to StringsKt.indexOfAny; a negative result
                    // means no match.
                    int index = StringsKt.indexOfAny(sequence, chars, startIndex, false);
                    Pair match;
                    if (index < 0) {
                        match = null;
                    } else {
                        // A hit is reported with length 1, since each match is a single char:
                        // index 4 gives the pair 4 and 1.
                        Integer boxedIndex = index;
                        Integer length = 1;
                        match = new Pair(boxedIndex, length);
                    }
                    return match;
                }
            default:
                {
                    // Counts context elements; an emission Job must belong to the collecting coroutine.
                    SafeCollector collector = (SafeCollector) this.payload;
                    // first carries the running count and second the next element, so the count
                    // threads through successive calls.
                    int count = (Integer) first;
                    CoroutineContext.Element element = (CoroutineContext.Element) second;
                    CoroutineContext.Key key = element.getKey();
                    // collectElement is the element collector.collectContext holds under the same
                    // key; it is compared by identity below.
                    CoroutineContext.Element collectElement = collector.collectContext.get(key);
                    // For the Job key, the test is instead whether the emitting job leads
                    // back to collectJob.
                    if (key == Job.Key) {
                        Job collectJob = (Job) collectElement;
                        Job emissionJob = (Job) element;
                        while (true) {
                            if (emissionJob == null) {
                                emissionJob = null;
                                break;
                            }
                            // The walk stops at collectJob or at the first job that is not a
                            // ScopeCoroutine. For a ScopeCoroutine it moves to the parent read
                            // through its parent handle, or to null when there is no handle.
                            if (emissionJob == collectJob || !(emissionJob instanceof ScopeCoroutine)) {
                                break;
                            }
                            ScopeCoroutine scope = (ScopeCoroutine) emissionJob;
                            ChildHandle parentHandle = scope.getParentHandle$kotlinx_coroutines_core();
                            if (parentHandle != null) {
                                emissionJob = parentHandle.getParent();
                                continue;
                            }
                            emissionJob = null;
                        }
                        // A walk ending on any other job, or on null while collectJob is set,
                        // throws IllegalStateException.
                        if (emissionJob != collectJob) {
                            throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                    + emissionJob + ", expected child of " + collectJob
                                    + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                    .toString());
                        }
                        // With collectJob null the walk must also end at null, and the count is
                        // not raised.
                        if (collectJob != null) {
                            count++;
                        }
                    } else if (element != collectElement) {
                        // A mismatch sets the count to Integer.MIN_VALUE; later matches only add
                        // to it, so two more give MIN_VALUE + 2, still negative.
                        count = Integer.MIN_VALUE;
                    } else {
                        // A matching element adds one: starting at 0, three matches yield 3.
                        count++;
                    }
                    return count;
                }
        }
    }

    /**
     * Stores kind and payload as given; nothing checks that payload fits the cast its kind makes.
     */
    public MultiCaseComposable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
}
