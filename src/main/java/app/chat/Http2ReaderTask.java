/*
 * Acts as a Function0 with three modes. Mode 0 calls a Function2 with a session's id and the
 * opposite of its pinned flag. Mode 1 writes a ChatSession into an s0.t0_2. Any other variant
 * treats payload as a q8.m_2 connection and target as a q8.q_2 reader. It then calls reader.a
 * repeatedly, calls connection.a with codes that depend on how the loop ended, and calls
 * k8.b_2.c(reader) on every exit.
 */
package app.chat;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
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
                    onPin.invoke(session.id, !session.pinned);
                    return Unit.INSTANCE;
                }
            case 1:
                ((s0.t0_2) this.target).setValue((ChatSession) this.payload);
                return Unit.INSTANCE;
            default:
                {
                    q8.m_2 connection = (q8.m_2) this.payload;
                    q8.q_2 reader = (q8.q_2) this.target;
                    // reads frames until the stream ends, then closes the connection
                    try {
                        // The first call passes true and must return true. Otherwise an
                        // IOException with the preface message is thrown and handled by the catch
                        // below.
                        if (!reader.a(true, this)) {
                            throw new IOException("Required SETTINGS preface not received");
                        }
                        while (reader.a(false, this)) {}
                    } catch (IOException e) {
                        // An IOException leads to connection.a(2, 2, e), the k8.b_2.c call and a
                        // return of Unit, so the error does not reach the caller.
                        connection.a(2, 2, e);
                        k8.b_2.c(reader);
                        return Unit.INSTANCE;
                    } catch (Throwable e) {
                        // Any other Throwable leads to connection.a(3, 3, null) and the same
                        // k8.b_2.c call, and is then rethrown.
                        connection.a(3, 3, null);
                        k8.b_2.c(reader);
                        throw e;
                    }
                    // Runs only when the loop ended normally, with the arguments 1, 9 and null.
                    connection.a(1, 9, null);
                    k8.b_2.c(reader);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * i is stored as the variant. For mode 0 the target must be a Function2 and the payload a
     * ChatSession, as in the other constructor.
     */
    public Http2ReaderTask(int i, Object payload, Object target) {
        variant = i;
        this.payload = payload;
        this.target = target;
    }
}
