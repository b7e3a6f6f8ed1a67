/*
 * Fills a lazy list scope with sectioned content. It adds an empty-state entry when there are no
 * sections; otherwise it adds a keyed header followed by that section's items for every (title,
 * items) pair. The captured callbacks and states are passed unchanged to each section's
 * SessionItemLambda.
 */
package app.chat;

import java.util.List;

import a1.ComposableLambdaImpl;
import app.api.MultiCaseFunction;
import app.auth.ContentComposable;
import g7.Function0;
import g7.Function1;
import g7.Function2;
import i9.AppColors;
import s0.MutableState;
import t6.Pair;
import t6.Unit;

public final class SectionListContent implements Function1 {
   public final List provider;
   public final AppColors navigator;
   public final MutableState stateInfo;
   public final String searchQuery;
   public final Function1 composable;
   public final Function0 dispatch;
   public final Function2 onNavigate;
   public final MutableState selectionState;
   public final MutableState callback;
   public final MutableState extraState;

   public SectionListContent(List provider, AppColors navigator, MutableState stateInfo, String searchQuery, Function1 composable, Function0 dispatch, Function2 onNavigate, MutableState selectionState, MutableState callback, MutableState extraState) {
      this.provider = provider;
      this.navigator = navigator;
      this.stateInfo = stateInfo;
      this.searchQuery = searchQuery;
      this.composable = composable;
      this.dispatch = dispatch;
      this.onNavigate = onNavigate;
      this.selectionState = selectionState;
      this.callback = callback;
      this.extraState = extraState;
   }

   @Override
   public final Object invoke(Object scopeObject) {
      b0.j_2 scope = (b0.j_2)scopeObject;
      List sections = this.provider;
      boolean empty = sections.isEmpty();
      AppColors colors = this.navigator;
      // The empty-state entry is added with a null key; the loop below then adds nothing because
      // the list is empty.
      if (empty) {
         ContentComposable emptyContent = new ContentComposable(colors, this.stateInfo, 1);
         b0.j_2.E(scope, null, new ComposableLambdaImpl(1663023226, true, emptyContent), 3);
      }

      // Each element must be a Pair whose first value is a String and whose second is a List, or
      // the casts throw ClassCastException.
      for (Pair section : (List<Pair>)sections) {
         String title = (String)section.first;
         List items = (List)section.second;
         // The header key is the title with a prefix: "Today" gives "hdr_Today". Two sections with
         // the same title therefore produce the same key.
         String headerKey = "hdr_" + title;
         BadgeLabel header = new BadgeLabel(title, colors);
         b0.j_2.E(scope, headerKey, new ComposableLambdaImpl(-985594082, true, header), 2);
         MultiCaseFunction keyFunction = new MultiCaseFunction(4);
         int size = items.size();
         a0.w1_2 keyLambda = new a0.w1_2(12, keyFunction, items);
         c1.a_2 typeLambda = new c1.a_2(1, items);
         SessionItemLambda itemContent = new SessionItemLambda(items, this.searchQuery, this.composable, this.dispatch, this.onNavigate, this.selectionState, this.callback, this.extraState);
         ComposableLambdaImpl itemLambda = new ComposableLambdaImpl(-632812321, true, itemContent);
         // Registers all of the section's entries in one call. The key lambda, the type lambda and
         // each item's content all read from the same items list.
         scope.i.a(size, new b0.g_2(keyLambda, typeLambda, itemLambda));
      }

      return Unit.INSTANCE;
   }
}
