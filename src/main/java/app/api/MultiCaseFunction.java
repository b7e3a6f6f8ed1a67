/*
 * A single function object whose behaviour is picked by the kind number given at construction;
 * each case casts its argument to the type it expects, so a mismatched argument throws
 * ClassCastException. Some cases set flags on a JSON writer, others build transition specs,
 * register JSON element serializers, format a map entry, halve integers or filter context
 * elements. Any kind above 17 falls to the default branch, which sets the same flags as kind 2.
 */
package app.api;

import animspec.DpValues;
import app.data.model.SerializerProvider;
import core.Unit;
import coroutinecontext.ContextElement;
import coroutines.ActiveJob;
import datastore.DataStoreState;
import descriptor.JsonBuilder;
import encoding.JsonStringEscaper;
import function.ComposeLambda1;
import graphics.Drawable2;
import json.JsonElement;
import json.JsonElementAdapter;
import json.JsonWriter;
import random.RandomSource;
import support.Animations;
import support.ScrollState;
import support.TransitionSpecs;

import java.util.Map;

import ru.talbenex.app.data.model.ChatSession;

public final class MultiCaseFunction implements ComposeLambda1 {
    public final int kind;

    public MultiCaseFunction(int i) {
        this.kind = i;
    }

    @Override // function.ComposeLambda1
    public final Object invoke(Object t) {
        int i = this.kind;
        switch (i) {
            case 0: {
                JsonWriter writer = (JsonWriter) t;
                // getClass throws NullPointerException on a null writer before any flag is set;
                // kind 0 also turns off encodeDefaults, unlike kinds 1 and 2.
                writer.getClass();
                writer.ignoreUnknownKeys = true;
                writer.isLenient = true;
                writer.encodeDefaults = false;
                return Unit.INSTANCE;
            }
            case 1: {
                JsonWriter writer = (JsonWriter) t;
                writer.getClass();
                writer.ignoreUnknownKeys = true;
                return Unit.INSTANCE;
            }
            case 2: {
                JsonWriter writer = (JsonWriter) t;
                writer.getClass();
                writer.ignoreUnknownKeys = true;
                writer.isLenient = true;
                return Unit.INSTANCE;
            }
            case 3: {
                Integer integer = (Integer) t;
                // Unboxing throws NullPointerException on null; otherwise the same Integer object
                // is returned.
                integer.intValue();
                return integer;
            }
            case 4: {
                ChatSession session = (ChatSession) t;
                session.getClass();
                return session.id;
            }
            case 5:
                ((ScrollState) t).getClass();
                return new TransitionSpecs(Animations.enter(DpValues.tween(150, 0, null, 6), 2), Animations.exit(DpValues.tween(120, 0, null, 6), 2));
            case 6:
                ((ScrollState) t).getClass();
                return new TransitionSpecs(Animations.enter(DpValues.tween(180, 0, null, 6), 2), Animations.exit(DpValues.tween(140, 0, null, 6), 2));
            case 7: {
                JsonBuilder builder = (JsonBuilder) t;
                builder.getClass();
                // Registers one element per JSON element kind under its name, each adapter
                // wrapping a provider built with its own number from 15 to 19.
                SerializerProvider primitiveProvider = new SerializerProvider(15);
                JsonBuilder.addElement(builder, "JsonPrimitive", new JsonElementAdapter(primitiveProvider));
                SerializerProvider nullProvider = new SerializerProvider(16);
                JsonBuilder.addElement(builder, "JsonNull", new JsonElementAdapter(nullProvider));
                SerializerProvider literalProvider = new SerializerProvider(17);
                JsonBuilder.addElement(builder, "JsonLiteral", new JsonElementAdapter(literalProvider));
                SerializerProvider objectProvider = new SerializerProvider(18);
                JsonBuilder.addElement(builder, "JsonObject", new JsonElementAdapter(objectProvider));
                SerializerProvider arrayProvider = new SerializerProvider(19);
                JsonBuilder.addElement(builder, "JsonArray", new JsonElementAdapter(arrayProvider));
                return Unit.INSTANCE;
            }
            case 8: {
                Map.Entry entry = (Map.Entry) t;
                entry.getClass();
                String key = (String) entry.getKey();
                JsonElement value = (JsonElement) entry.getValue();
                StringBuilder builder = new StringBuilder();
                // The key is written in quoted form by JsonStringEscaper, then a colon and the
                // value's toString, so key a with a value printing as 1 gives the quoted a
                // followed by :1.
                JsonStringEscaper.appendQuoted(builder, key);
                return builder.append(':').append(value).toString();
            }
            case 9:
                // Integer division truncates toward zero: 7 becomes 3 and -7 becomes -3; kinds 9
                // to 12 do exactly the same.
                return Integer.valueOf(((Integer) t).intValue() / 2);
            case 10:
                return Integer.valueOf(((Integer) t).intValue() / 2);
            case 11:
                return Integer.valueOf(((Integer) t).intValue() / 2);
            case 12:
                return Integer.valueOf(((Integer) t).intValue() / 2);
            case 13: {
                DataStoreState state = (DataStoreState) t;
                return Unit.INSTANCE;
            }
            case 14:
                return (Drawable2) t;
            case 15:
                t.getClass();
                // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 up to
                // Integer.MAX_VALUE without overflow; the argument is only null-checked.
                return Integer.valueOf(RandomSource.DEFAULT.nextInt(2147418112) + 65536);
            case 16:
                return Boolean.valueOf(t == null);
            case 17: {
                ContextElement element = (ContextElement) t;
                // Returns the element only when it is an ActiveJob and null for any other element.
                if (element instanceof ActiveJob) {
                    return (ActiveJob) element;
                }
                return null;
            }
            default: {
                JsonWriter writer = (JsonWriter) t;
                writer.getClass();
                writer.ignoreUnknownKeys = true;
                writer.isLenient = true;
                return Unit.INSTANCE;
            }
        }
    }
}
