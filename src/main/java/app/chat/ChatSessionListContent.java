/*
 * Builds a list of chat sessions. It filters the sessions by the search query, orders them, sorts
 * them into labelled sections, and draws a bordered surface of the given width whose content is a
 * ChatImageMessageContent that receives the grouped list. The grouped result is stored in the
 * composer. It is rebuilt only when the sessions list or the query value changes, or when the
 * value read back equals s0.l_2.a. Apart from the query, the state holders are passed through to
 * the content and are not read here.
 */
package app.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.talbenex.app.data.model.ChatSession;
import theme.AppColors;

public final class ChatSessionListContent implements g7.f_2 {
  public final List sessions;

  public final float width;

  public final AppColors palette;

  public final s0.t0_2 searchQuery;

  public final g7.a_2 onSelect;

  public final g7.a_2 onDelete;

  public final String emptyText;

  public final g7.c_2 onSessionClick;

  public final g7.e_2 onRename;

  public final s0.t0_2 pinnedState;

  public final s0.t0_2 titleState;

  public final s0.t0_2 subtitleState;

  public final String title;

  public final String subtitle;

  public final g7.a_2 onMore;

  public final double nowMillis;

  public final int maxCount;

  public ChatSessionListContent(
      List sessions, 
      float width, 
      AppColors palette, 
      s0.t0_2 searchQuery, 
      g7.a_2 onSelect, 
      g7.a_2 onDelete, 
      String emptyText, 
      g7.c_2 onSessionClick, 
      g7.e_2 onRename, 
      s0.t0_2 pinnedState, 
      s0.t0_2 titleState, 
      s0.t0_2 subtitleState, 
      String title, 
      String subtitle, 
      g7.a_2 onMore, 
      double nowMillis, 
      int maxCount) {
    this.sessions = sessions;
    this.width = width;
    this.palette = palette;
    this.searchQuery = searchQuery;
    this.onSelect = onSelect;
    this.onDelete = onDelete;
    this.emptyText = emptyText;
    this.onSessionClick = onSessionClick;
    this.onRename = onRename;
    this.pinnedState = pinnedState;
    this.titleState = titleState;
    this.subtitleState = subtitleState;
    this.title = title;
    this.subtitle = subtitle;
    this.onMore = onMore;
    this.nowMillis = nowMillis;
    this.maxCount = maxCount;
  }

  @Override
  public Object b(Object scope, Object composerValue, Object changed) {
    s0.o_2 composer = (s0.o_2) composerValue;
    s0.t0_2 query = this.searchQuery;
    String queryValue = (String) query.getValue();
    List allSessions = this.sessions;
    boolean sessionsChanged = composer.f(allSessions);
    boolean invalid = composer.f(queryValue) | sessionsChanged;
    Object grouped = composer.J();
    // Recompute the grouped list only when the sessions or the query change
    if (invalid || (grouped == s0.l_2.a)) {
      // An empty needle keeps every session. Otherwise a session stays only when p7.l_2.U accepts
      // its lowercased title against the needle. Locale.ROOT keeps case folding independent of the
      // device language.
      String needle = p7.l_2.u0((String) query.getValue()).toString().toLowerCase(Locale.ROOT);
      ArrayList filtered = new ArrayList();
      for (Object item : (Iterable) allSessions) {
        ChatSession session = (ChatSession) item;
        if (needle.length() != 0) {
          String sessionTitle = session.title.toLowerCase(Locale.ROOT);
          if (!p7.l_2.U(sessionTitle, needle, false)) {
            continue;
          }
        }
        filtered.add(item);
      }
      OrderingComparator selector = new OrderingComparator(0);
      List sorted = u6.l_2.l0(filtered, new e2.g0_2(2, selector));
      // Ages are measured from the wall clock at the moment of recomputation, not from nowMillis.
      // Because this block reruns only on session or query changes, a session's section can stay
      // unchanged while time passes.
      long now = System.currentTimeMillis();
      // LinkedHashMap keeps sections in the order their first session appears in the sorted list,
      // so section order follows the sort rather than a fixed sequence.
      LinkedHashMap sections = new LinkedHashMap();
      // Group by pinned state, otherwise by age in days
      for (ChatSession session : (List<ChatSession>) sorted) {
        String section;
        if (session.pinned) {
          section = "Закреплённые";
        } else {
          // 8.64E7 is the number of milliseconds in a day. For example, a session updated 36 hours
          // ago gives 1.5 and lands in "Вчера". Three days goes to "На этой неделе" and 7 or more
          // to "Ранее". Under one day goes to "Сегодня", and so does an updatedAt later than now,
          // because it gives a negative age.
          double ageDays = (((double) (now - session.updatedAt)) / 8.64E7d);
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
      // Turns the map into a list of t6.i_2 pairs of section label and session list. No sections
      // give u6.s_2.a, a single section goes through n6.d_2.B, and two or more build an ArrayList
      // sized to the map.
      int size = sections.size();
      u6.s_2 emptyList = u6.s_2.a;
      if (size != 0) {
        Iterator iterator = sections.entrySet().iterator();
        if (iterator.hasNext()) {
          Map.Entry first = (Map.Entry) iterator.next();
          if (iterator.hasNext()) {
            ArrayList pairs = new ArrayList(sections.size());
            grouped = pairs;
            pairs.add(new t6.i_2(first.getKey(), first.getValue()));
            do {
              Map.Entry entry = (Map.Entry) iterator.next();
              pairs.add(new t6.i_2(entry.getKey(), entry.getValue()));
            } while (iterator.hasNext());
          } else {
            grouped = n6.d_2.B(new t6.i_2(first.getKey(), first.getValue()));
          }
        } else {
          grouped = emptyList;
        }
      } else {
        grouped = emptyList;
      }
      composer.d0(grouped);
    }
    List groupedSessions = (List) grouped;
    e1.q_2 modifier = androidx.compose.foundation.layout.d_2.b(androidx.compose.foundation.layout.d_2.n(e1.n_2.a, width), 1f);
    AppColors colors = palette;
    // The content receives the grouped sessions together with emptyText and every callback and
    // state holder unchanged; this method itself never checks whether groupedSessions is empty.
    p0.f2.a(modifier, null, colors.background, 0f, 0f, n6.i_2.d(1, colors.border), a1.e_2.b(1048675967, new ChatImageMessageContent(colors, onSelect, onDelete, groupedSessions, emptyText, onSessionClick, onRename, searchQuery, pinnedState, titleState, subtitleState, title, subtitle, onMore, nowMillis, maxCount), composer), composer, 12582912, 58);
    return t6.w_2.a;
  }
}
