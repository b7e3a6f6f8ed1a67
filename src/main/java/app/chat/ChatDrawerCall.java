/*
 * Captures fourteen values for the chat drawer (visibility, the chat list, strings, balance, a linked
 * account count and callbacks) and, when invoked with a composer, hands all of them in declaration order
 * to ChatComponents.ChatDrawerContent. Every field is final, so each new set of values needs a new
 * instance.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatDrawerCall implements Function2 {
  public final boolean visible;

  public final List chats;

  public final String activeChatId;

  public final String avatar;

  public final String nickname;

  public final double balance;

  public final int linkedAccounts;

  public final Function0 onNewChat;

  public final Function1 onSelect;

  public final Function0 onClose;

  public final Function2 onPin;

  public final Function2 onRename;

  public final Function1 onDelete;

  public final Function0 onOpenSettings;

  public ChatDrawerCall(
      boolean visible, 
      List chats, 
      String activeChatId, 
      String avatar, 
      String nickname, 
      double balance, 
      int linkedAccounts, 
      Function0 onNewChat, 
      Function1 onSelect, 
      Function0 onClose, 
      Function2 onPin, 
      Function2 onRename, 
      Function1 onDelete, 
      Function0 onOpenSettings,
      int changed) {
    this.visible = visible;
    this.chats = chats;
    this.activeChatId = activeChatId;
    this.avatar = avatar;
    this.nickname = nickname;
    this.balance = balance;
    this.linkedAccounts = linkedAccounts;
    this.onNewChat = onNewChat;
    this.onSelect = onSelect;
    this.onClose = onClose;
    this.onPin = onPin;
    this.onRename = onRename;
    this.onDelete = onDelete;
    this.onOpenSettings = onOpenSettings;
  }

  @Override
  public Object invoke(Object composerObject, Object changedObject) {
    // The incoming changedObject argument is not used; the fixed value updateChangedFlags(0xC00001 | 1)
    // is passed instead, and 0 for the second word of change flags that fourteen parameters take.
    // Several neighbouring parameters share a type, so this argument order must match
    // ChatDrawerContent's parameter list exactly.
    ChatComponents.ChatDrawerContent(this.visible, this.chats, this.activeChatId, this.avatar, this.nickname, this.balance, this.linkedAccounts, this.onNewChat, this.onSelect, this.onClose, this.onPin, this.onRename, this.onDelete, this.onOpenSettings, (Composer) composerObject, RecomposeScopeImplKt.updateChangedFlags(0xC00001 | 1), 0);
    return Unit.INSTANCE;
  }
}
