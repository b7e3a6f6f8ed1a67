/*
 * Stands for the shared instance that emoji2's flatbuffer Utf8 keeps in its private static DEFAULT
 * and that each flatbuffer Table takes when constructed (ViewTagIterator copies that constructor).
 */
package app.view;

import androidx.emoji2.text.flatbuffer.Utf8;

public final class FlatBufferUtf8 {
    public static Utf8 DEFAULT;
}
