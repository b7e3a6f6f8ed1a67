/*
 * Serves several unrelated two-argument callbacks from one class, with kind picking the branch and
 * payload holding that branch's captured value. Kinds 0 to 3 emit composable content. Kind 4
 * searches a character sequence and returns an index pair or null. Every other kind folds one
 * context element into a running count. Each branch casts payload and both arguments to its own
 * types, so a kind paired with the wrong payload throws ClassCastException.
 */
package app.chat;

import androidx.compose.foundation.layout.FillElement;

import p0.n2_2;

import app.balance.BalanceHistoryViews;
import app.components.ImageComponents;

import ru.talbenex.app.data.model.BalanceHistoryItem;
import ru.talbenex.app.data.model.ChatMessage;
import ru.talbenex.app.data.model.ChatSession;

public final class MultiCaseComposable implements g7.e_2 {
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
    public final Object invoke(Object root, Object ps4) {
        switch (this.kind) {
            case 0:
                {
                    ChatSession chatSession = (ChatSession) this.payload;
                    s0.o_2 composer = (s0.o_2) root;
                    // When the low two bits equal 2 and composer.A() is true, composer.O() runs
                    // instead of emitting. Flags 2 give 2 and may skip; flags 3 give 3, so the
                    // text renders.
                    if ((((Integer) ps4).intValue() & 3) == 2 && composer.A()) {
                        composer.O();
                    } else {
                        // v4.b0_2.k places the chat title between two fixed literals to form the
                        // message.
                        n2_2.b(v4.b0_2.k("\u0427\u0430\u0442 \u00ab", chatSession.title,
                                "\u00bb \u0431\u0443\u0434\u0435\u0442 \u0443\u0434\u0430\u043b\u0451\u043d \u0431\u0435\u0437 \u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e\u0441\u0442\u0438 \u0432\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f."),
                                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                                131070);
                    }
                    return t6.w_2.a;
                }
            case 1:
                {
                    s0.t0_2 textState = (s0.t0_2) this.payload;
                    s0.o_2 composer = (s0.o_2) root;
                    if ((((Integer) ps4).intValue() & 3) == 2 && composer.A()) {
                        composer.O();
                    } else {
                        // The cast assumes textState holds a String; its value is read again on
                        // every pass that gets past the skip check.
                        String value = (String) textState.getValue();
                        FillElement fillModifier = androidx.compose.foundation.layout.d_2.a;
                        Object onValueChange = composer.J();
                        // Remembers the state updater across recompositions.
                        if (onValueChange == s0.l_2.a) {
                            // The updater captures textState on the first pass that finds the slot
                            // empty. composer.d0 stores it, so later passes get the same object
                            // back from composer.J().
                            onValueChange = new TextStateUpdater(textState, 0);
                            composer.d0(onValueChange);
                        }
                        // Passes the current value, the remembered updater, the fill modifier and
                        // SettingsScreenKt.textFieldLabel to p0.n1_2.a.
                        p0.n1_2.a(value, (g7.c_2) onValueChange, fillModifier, false, null,
                                SettingsScreenKt.textFieldLabel, null, null, null, true, 0, 0, null, null, composer,
                                12583344);
                    }
                    return t6.w_2.a;
                }
            case 2:
                {
                    ChatMessage message = (ChatMessage) this.payload;
                    s0.o_2 composer = (s0.o_2) root;
                    if ((((Integer) ps4).intValue() & 3) == 2 && composer.A()) {
                        composer.O();
                    } else {
                        // message.imageUrl goes in with a fixed description, a d_2.e modifier with
                        // 140 and 420, and b2.i_2.c.
                        ImageComponents.ChatImage(message.imageUrl,
                                "\u0421\u0433\u0435\u043d\u0435\u0440\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u043e\u0435 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435",
                                androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.a, 140,
                                        420), b2.i_2.c, false, false, composer, 3504, 48);
                    }
                    return t6.w_2.a;
                }
            case 3:
                {
                    BalanceHistoryItem item = (BalanceHistoryItem) this.payload;
                    s0.o_2 composer = (s0.o_2) root;
                    ((Integer) ps4).intValue();
                    // Kind 3 does not check the flags and always passes s0.d_2.U(1) as the row's
                    // int argument.
                    BalanceHistoryViews.BalanceHistoryRow(item, composer, s0.d_2.U(1));
                    return t6.w_2.a;
                }
            case 4:
                {
                    // Finds the next occurrence of any of the chars, starting at the given index.
                    char[] chars = (char[]) this.payload;
                    CharSequence sequence = (CharSequence) root;
                    int startIndex = (Integer) ps4;
                    sequence.getClass();
                    // startIndex and false go straight to p7.l_2.c0; a negative result means no
                    // match.
                    int index = p7.l_2.c0(sequence, chars, startIndex, false);
                    t6.i_2 match;
                    if (index < 0) {
                        match = null;
                    } else {
                        // A hit is reported with length 1, since each match is a single char:
                        // index 4 gives the pair 4 and 1.
                        Integer boxedIndex = index;
                        Integer length = 1;
                        match = new t6.i_2(boxedIndex, length);
                    }
                    return match;
                }
            default:
                {
                    // Counts context elements; an emission Job must belong to the collecting coroutine.
                    w7.u_2 collector = (w7.u_2) this.payload;
                    // root carries the running count and ps4 the next element, so the count
                    // threads through successive calls.
                    int count = (Integer) root;
                    x6.e_2 element = (x6.e_2) ps4;
                    x6.f_2 key = element.getKey();
                    // collectElement is the element collector.s holds under the same key; it is
                    // compared by identity below.
                    x6.e_2 collectElement = collector.s.M(key);
                    // For the s7.v_2.b key, the test is instead whether the emitting job leads
                    // back to collectJob.
                    if (key == s7.v_2.b) {
                        s7.c1_2 collectJob = (s7.c1_2) collectElement;
                        s7.c1_2 emissionJob = (s7.c1_2) element;
                        while (true) {
                            if (emissionJob == null) {
                                emissionJob = null;
                                break;
                            }
                            // The walk stops at collectJob or at the first job that is not an
                            // x7.q_2. For an x7.q_2 it moves to the parent read through s7.j1_2.b,
                            // or to null when there is no handle.
                            if (emissionJob == collectJob || !(emissionJob instanceof x7.q_2)) {
                                break;
                            }
                            x7.q_2 scope = (x7.q_2) emissionJob;
                            s7.n_2 parentHandle = (s7.n_2) s7.j1_2.b.get(scope);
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
