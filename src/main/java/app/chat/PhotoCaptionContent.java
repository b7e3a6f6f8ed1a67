/*
 * Mode picks between two unrelated jobs. Mode 0 is a composable body that draws the first string
 * in items as a network image. Any other mode searches a CharSequence from a start index for the
 * earliest position where any string in items occurs. It returns a Pair of that position
 * and the matched length, or null when nothing matches.
 */
package app.chat;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import app.content.AppComponents;
import app.ui.JavaComposables;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class PhotoCaptionContent implements Function2 {
    public final int mode;
    public final List items;

    public PhotoCaptionContent(int mode, List items) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) first;
                int changed = ((Integer) second).intValue();
                // The image is emitted unless the changed mask's low two bits equal 2 and the
                // composer reports that it may skip.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    Modifier sizeModifier = JavaComposables.height(JavaComposables.width(Modifier.Companion, 220), 170);
                    // items must be non-empty, since get(0) is read without a check; only the
                    // first string is drawn.
                    AppComponents.renderNetworkImage((String) this.items.get(0), "Вложенное фото", sizeModifier, ContentScale.Companion.getCrop(), false, false, composer, 3504, 48);
                    return Unit.INSTANCE;
                }
                composer.skipToGroupEnd();
                return Unit.INSTANCE;
            default:
                CharSequence text = (CharSequence) first;
                int startIndex = ((Integer) second).intValue();
                Collection collection = this.items;
                Pair match;
                // With exactly one needle the search is a plain indexOf from startIndex: text
                // "hello world", items ["wor"] and start 2 find 6, giving (6, 3).
                if (collection.size() == 1) {
                    Iterable iterable = collection;
                    Object single;
                    if (!(iterable instanceof List)) {
                        Iterator iterator = iterable.iterator();
                        if (!iterator.hasNext()) {
                            throw new java.util.NoSuchElementException("Collection is empty.");
                        }
                        single = iterator.next();
                        if (iterator.hasNext()) {
                            throw new IllegalArgumentException("Collection has more than one element.");
                        }
                    } else {
                        single = CollectionsKt.single((List) iterable);
                    }
                    String needle = (String) single;
                    int index = StringsKt.indexOf(text, needle, startIndex, false);
                    if (index >= 0) {
                        match = new Pair(Integer.valueOf(index), needle);
                    } else {
                        match = null;
                    }
                } else {
                    // Otherwise a negative start is clamped to 0 and each position from there to
                    // indices.last is tried in turn; a start already past last yields null.
                    startIndex = startIndex < 0 ? 0 : startIndex;
                    IntProgression indices = new IntRange(startIndex, text.length());
                    boolean isString = text instanceof String;
                    int last = indices.getLast();
                    int step = indices.getStep();
                    if ((step > 0 && startIndex <= last) || (step < 0 && last <= startIndex)) {
                        while (true) {
                            // At each position the needles are tried in collection order, and the
                            // first match wins even if a later one is longer: text "abc", items
                            // ["a", "ab"] and start 0 give (0, 1).
                            Iterator needles = collection.iterator();
                            String candidate;
                            while (true) {
                                if (needles.hasNext()) {
                                    String needle = (String) needles.next();
                                    // A String receiver uses case-sensitive String.regionMatches,
                                    // which returns false when the needle would run past the end;
                                    // other CharSequences go through StringsKt.regionMatchesImpl
                                    // with its ignoreCase flag false.
                                    if (isString) {
                                        if (needle.regionMatches(0, (String) text, startIndex, needle.length())) {
                                            candidate = needle;
                                            break;
                                        }
                                    } else {
                                        if (StringsKt.regionMatchesImpl(needle, 0, text, startIndex, needle.length(), false)) {
                                            candidate = needle;
                                            break;
                                        }
                                    }
                                } else {
                                    candidate = null;
                                    break;
                                }
                            }
                            if (candidate != null) {
                                match = new Pair(Integer.valueOf(startIndex), candidate);
                                break;
                            }
                            if (startIndex == last) {
                                match = null;
                                break;
                            }
                            startIndex += step;
                        }
                    } else {
                        match = null;
                    }
                }
                // The (index, string) match becomes (index, string length), telling callers where
                // the match starts and how many characters it spans.
                if (match != null) {
                    return new Pair(match.getFirst(), Integer.valueOf(((String) match.getSecond()).length()));
                }
                return null;
        }
    }
}
