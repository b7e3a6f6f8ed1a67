/*
 * Stream event carrying only the chat id of an interrupted stream, with value semantics: two
 * instances are equal exactly when their chat ids match, and the hash and text form come from that
 * id alone.
 */
package app.api;

public final class StreamInterrupted implements StreamEvent {
    public final long chatId;

    public StreamInterrupted(long chatId) {
        this.chatId = chatId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamInterrupted)) {
            return false;
        }
        StreamInterrupted other = (StreamInterrupted) obj;
        return this.chatId == other.chatId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.chatId);
    }

    @Override
    public final String toString() {
        return "StreamInterrupted(chatId=" + this.chatId + ")";
    }
}
