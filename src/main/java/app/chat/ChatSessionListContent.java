/*
 * Builds a list of chat sessions. It filters the sessions by the search query, orders them, sorts
 * them into labelled sections, and draws a bordered surface of the given width whose content is a
 * ChatDrawerPanel that receives the grouped list. The grouped result is stored in the
 * composer. It is rebuilt only when the sessions list or the query value changes, or when the
 * value read back is Composer.Empty. Apart from the query, the state holders are passed through to
 * the content and are not read here.
 */
package app.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import app.theme.AppColors;
import app.ui.JavaComposables;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;
import ru.talbenex.app.data.model.ChatSession;

public final class ChatSessionListContent implements Function3 {
  public final List sessions;

  public final float width;

  public final AppColors palette;

  public final MutableState searchQuery;

  public final Function0 onNewChat;

  public final Function0 onClose;

  public final String activeChatId;

  public final Function1 onSelect;

  public final Function2 onPin;

  public final MutableState renameTitle;

  public final MutableState renameSession;

  public final MutableState deleteSession;

  public final String avatar;

  public final String nickname;

  public final Function0 onOpenSettings;

  public final double balance;

  public final int linkedAccounts;

  public ChatSessionListContent(
      List sessions, 
      float width, 
      AppColors palette, 
      MutableState searchQuery, 
      Function0 onNewChat, 
      Function0 onClose, 
      String activeChatId, 
      Function1 onSelect, 
      Function2 onPin, 
      MutableState renameTitle, 
      MutableState renameSession, 
      MutableState deleteSession, 
      String avatar, 
      String nickname, 
      Function0 onOpenSettings, 
      double balance, 
      int linkedAccounts) {
    this.sessions = sessions;
    this.width = width;
    this.palette = palette;
    this.searchQuery = searchQuery;
    this.onNewChat = onNewChat;
    this.onClose = onClose;
    this.activeChatId = activeChatId;
    this.onSelect = onSelect;
    this.onPin = onPin;
    this.renameTitle = renameTitle;
    this.renameSession = renameSession;
    this.deleteSession = deleteSession;
    this.avatar = avatar;
    this.nickname = nickname;
    this.onOpenSettings = onOpenSettings;
    this.balance = balance;
    this.linkedAccounts = linkedAccounts;
  }

  @Override
  public Object invoke(Object scope, Object composerObject, Object changedObject) {
    Composer composer = (Composer) composerObject;
    MutableState query = this.searchQuery;
    String queryValue = (String) query.getValue();
    List allSessions = this.sessions;
    boolean sessionsChanged = composer.changed(allSessions);
    boolean invalid = composer.changed(queryValue) | sessionsChanged;
    Object grouped = composer.rememberedValue();
    // Recompute the grouped list only when the sessions or the query change
    if (invalid || (grouped == Composer.Companion.getEmpty())) {
      // An empty needle keeps every session. Otherwise a session stays only when its lowercased title contains
      // the needle. Locale.ROOT keeps case folding independent of the
      // device language.
      String needle = StringsKt.trim((CharSequence) query.getValue()).toString().toLowerCase(Locale.ROOT);
      ArrayList filtered = new ArrayList();
      for (Object item : (Iterable) allSessions) {
        ChatSession session = (ChatSession) item;
        if (needle.length() != 0) {
          String sessionTitle = session.getTitle().toLowerCase(Locale.ROOT);
          if (!StringsKt.contains(sessionTitle, needle, false)) {
            continue;
          }
        }
        filtered.add(item);
      }
      OrderingComparator selector = new OrderingComparator(0);
      List sorted = CollectionsKt.sortedWith(filtered, selector);
      // Ages are measured from the wall clock at the moment of recomputation, not from arguments.
      // Because this block reruns only on session or query changes, a session's section can stay
      // unchanged while time passes.
      long now = System.currentTimeMillis();
      // LinkedHashMap keeps sections in the order their first session appears in the sorted list,
      // so section order follows the sort rather than a fixed sequence.
      LinkedHashMap sections = new LinkedHashMap();
      // Group by pinned state, otherwise by age in days
      for (ChatSession session : (List<ChatSession>) sorted) {
        String section;
        if (session.getPinned()) {
          section = "Закреплённые";
        } else {
          // 8.64E7 is the number of milliseconds in a day. For example, a session updated 36 hours
          // ago gives 1.5 and lands in "Вчера". Three days goes to "На этой неделе" and 7 or more
          // to "Ранее". Under one day goes to "Сегодня", and so does an updatedAt later than now,
          // because it gives a negative age.
          double ageDays = (((double) (now - session.getUpdatedAt())) / 8.64E7d);
          if (ageDays >= 1d) {
            if (ageDays >= 2d) {
              if (ageDays >= 7d) {
                section = "Ранее";
              } else {
                section = "На этой неделе";
              }
            } else {
              section = "Вчера";
            }
          } else {
            section = "Сегодня";
          }
        }
        Object sectionItems = sections.get(section);
        if (sectionItems == null) {
          sectionItems = new ArrayList();
          sections.put(section, sectionItems);
        }
        ((List) sectionItems).add(session);
      }
      // Turns the map into a list of pairs of section label and session list. No sections give the
      // empty list, a single section goes through listOf, and two or more build an ArrayList sized
      // to the map.
      int size = sections.size();
      List emptyList = CollectionsKt.emptyList();
      if (size != 0) {
        Iterator iterator = sections.entrySet().iterator();
        if (iterator.hasNext()) {
          Map.Entry first = (Map.Entry) iterator.next();
          if (iterator.hasNext()) {
            ArrayList pairs = new ArrayList(sections.size());
            grouped = pairs;
            pairs.add(new Pair(first.getKey(), first.getValue()));
            do {
              Map.Entry entry = (Map.Entry) iterator.next();
              pairs.add(new Pair(entry.getKey(), entry.getValue()));
            } while (iterator.hasNext());
          } else {
            grouped = CollectionsKt.listOf(new Pair(first.getKey(), first.getValue()));
          }
        } else {
          grouped = emptyList;
        }
      } else {
        grouped = emptyList;
      }
      composer.updateRememberedValue(grouped);
    }
    List groupedSessions = (List) grouped;
    Modifier modifier = SizeKt.fillMaxHeight(JavaComposables.width(Modifier.Companion, width), 1f);
    AppColors colors = palette;
    // The content receives the grouped sessions together with activeChatId and every callback and
    // state holder unchanged; this method itself never checks whether groupedSessions is empty.
    Function2<Composer, Integer, Unit> drawerBody = (bodyComposer, bodyChanged) -> {
      ChatDrawerPanelKt.ChatDrawerPanel(colors, onNewChat, onClose, groupedSessions, activeChatId, onSelect, onPin, searchQuery, renameTitle, renameSession, deleteSession, avatar, nickname, onOpenSettings, balance, linkedAccounts, bodyComposer, 0, 0);
      return Unit.INSTANCE;
    };
    JavaComposables.Surface(modifier, null, colors.getBackground(), 0L, 0f, 0f, JavaComposables.BorderStroke(1, colors.getBorder()), (Function2) ComposableLambdaKt.composableLambda(composer, 1048675967, true, drawerBody), composer, 12582912, 58);
    return Unit.INSTANCE;
  }
}
