/*
 * Acts as a Function0 with three modes. Mode 0 calls a Function2 with a session's id and the
 * opposite of its pinned flag. Mode 1 writes a ChatSession into a MutableState. Any other variant
 * treats payload as an HTTP/2 connection and target as its frame reader. It then reads frames
 * repeatedly with the connection's reader handler, closes the connection with error codes that
 * depend on how the loop ended, and closes the reader quietly on every exit.
 */
package app.chat;

import androidx.compose.runtime.MutableState;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import okhttp3.internal.Util;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Reader;
import ru.talbenex.app.data.model.ChatSession;

public final class Http2ReaderTask implements Function0 {
    public final int variant;
    public final Object payload;
    public final Object target;

    public Http2ReaderTask(Function2 onPin, ChatSession session) {
        variant = 0;
        this.target = onPin;
        this.payload = session;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    Function2 onPin = (Function2) this.target;
                    ChatSession session = (ChatSession) this.payload;
                    // For example, a session with pinned true passes false, so each call flips the
                    // flag.
                    onPin.invoke(session.getId(), !session.getPinned());
                    return Unit.INSTANCE;
                }
            case 1:
                ((MutableState) this.target).setValue((ChatSession) this.payload);
                return Unit.INSTANCE;
            default:
                {
                    Http2Connection connection = (Http2Connection) this.payload;
                    Http2Reader reader = (Http2Reader) this.target;
                    Http2Reader.Handler handler = connection.getReaderRunnable();
                    // reads frames until the stream ends, then closes the connection
                    try {
                        // The first call passes true and must return true. Otherwise an
                        // IOException with the preface message is thrown and handled by the catch
                        // below.
                        if (!reader.nextFrame(true, handler)) {
                            throw new IOException("Required SETTINGS preface not received");
                        }
                        while (reader.nextFrame(false, handler)) {}
                    } catch (IOException e) {
                        // An IOException closes with PROTOCOL_ERROR and the exception, closes the
                        // reader and returns Unit, so the error does not reach the caller.
                        connection.close$okhttp(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e);
                        Util.closeQuietly(reader);
                        return Unit.INSTANCE;
                    } catch (Throwable e) {
                        // Any other Throwable closes with INTERNAL_ERROR, closes the reader the
                        // same way, and is then rethrown.
                        connection.close$okhttp(ErrorCode.INTERNAL_ERROR, ErrorCode.INTERNAL_ERROR, null);
                        Util.closeQuietly(reader);
                        throw e;
                    }
                    // Runs only when the loop ended normally: NO_ERROR for the connection, CANCEL for
                    // its streams.
                    connection.close$okhttp(ErrorCode.NO_ERROR, ErrorCode.CANCEL, null);
                    Util.closeQuietly(reader);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The argument is stored as variant. For mode 0 the target must be a Function2 and the payload a
     * ChatSession, as in the other constructor.
     */
    public Http2ReaderTask(int variant, Object payload, Object target) {
        this.variant = variant;
        this.payload = payload;
        this.target = target;
    }
}
