/*
 * Fills a lazy list scope with sectioned content. It adds an empty-state entry when there are no
 * sections; otherwise it adds a keyed header followed by that section's items for every (title,
 * items) pair. The captured callbacks and states are passed unchanged to each section's
 * SessionItemLambda.
 */
package app.chat;

import java.util.List;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListInterval;
import androidx.compose.foundation.lazy.LazyListIntervalContent;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import app.api.MultiCaseFunction;
import app.auth.ContentComposable;
import app.layout.DispatchLambda;
import app.theme.AppColors;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import listing.ContentTypeLambda;

public final class SectionListContent implements Function1 {
   public final List sections;
   public final AppColors colors;
   public final MutableState query;
   public final String activeId;
   public final Function1 onSelect;
   public final Function0 onClose;
   public final Function2 onPin;
   public final MutableState renameTitle;
   public final MutableState renameSession;
   public final MutableState deleteSession;

   public SectionListContent(List sections, AppColors colors, MutableState query, String activeId, Function1 onSelect, Function0 onClose, Function2 onPin, MutableState renameTitle, MutableState renameSession, MutableState deleteSession) {
      this.sections = sections;
      this.colors = colors;
      this.query = query;
      this.activeId = activeId;
      this.onSelect = onSelect;
      this.onClose = onClose;
      this.onPin = onPin;
      this.renameTitle = renameTitle;
      this.renameSession = renameSession;
      this.deleteSession = deleteSession;
   }

   @Override
   public final Object invoke(Object scopeObject) {
      LazyListIntervalContent scope = (LazyListIntervalContent)scopeObject;
      List sections = this.sections;
      boolean empty = sections.isEmpty();
      AppColors colors = this.colors;
      // The empty-state entry is added with a null key; the loop below then adds nothing because
      // the list is empty.
      if (empty) {
         ContentComposable emptyContent = new ContentComposable(colors, this.query, 1);
         scope.item(null, null, (Function3) new ComposableLambdaImpl(1663023226, true, emptyContent));
      }

      // Each element must be a Pair whose first value is a String and whose second is a List, or
      // the casts throw ClassCastException.
      for (Pair section : (List<Pair>)sections) {
         String title = (String)section.getFirst();
         List items = (List)section.getSecond();
         // The header key is the title with a prefix: "Today" gives "hdr_Today". Two sections with
         // the same title therefore produce the same key.
         String headerKey = "hdr_" + title;
         BadgeLabel header = new BadgeLabel(title, colors);
         scope.item(headerKey, null, (Function3) new ComposableLambdaImpl(-985594082, true, header));
         MultiCaseFunction keyFunction = new MultiCaseFunction(4);
         int size = items.size();
         DispatchLambda keyLambda = new DispatchLambda(12, keyFunction, items);
         ContentTypeLambda typeLambda = new ContentTypeLambda(1, items);
         SessionItemLambda itemContent = new SessionItemLambda(items, this.activeId, this.onSelect, this.onClose, this.onPin, this.renameTitle, this.renameSession, this.deleteSession);
         Function4 itemBody = (itemScope, index, itemComposer, itemChanged) -> {
            itemContent.invoke((LazyItemScope) itemScope, (Integer) index, (Composer) itemComposer, (Integer) itemChanged);
            return Unit.INSTANCE;
         };
         ComposableLambdaImpl itemLambda = new ComposableLambdaImpl(-632812321, true, itemBody);
         // Registers all of the section's entries in one call. The key lambda, the type lambda and
         // each item's content all read from the same items list.
         scope.getIntervals().addInterval(size, new LazyListInterval(keyLambda, typeLambda, (Function4) itemLambda));
      }

      return Unit.INSTANCE;
   }
}
