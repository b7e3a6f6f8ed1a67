/*
 * A single function object whose behaviour is picked by the kind number given at construction;
 * each case casts its argument to the type it expects, so a mismatched argument throws
 * ClassCastException. Some cases set flags on a JSON writer, others build transition specs,
 * register JSON element serializers, format a map entry, halve integers or filter context
 * elements. Any kind above 17 falls to the default branch, which sets the same flags as kind 2.
 */
package app.api;

import android.graphics.drawable.Drawable;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.datastore.core.State;

import app.data.model.SerializerProvider;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;
import kotlinx.coroutines.Job;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.internal.StringOpsKt;

import ru.talbenex.app.data.model.ChatSession;

public final class MultiCaseFunction implements Function1 {
    public final int kind;

    public MultiCaseFunction(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0: {
                JsonBuilder jsonBuilder = (JsonBuilder) argument;
                // getClass throws NullPointerException on a null builder before any flag is set;
                // kind 0 also turns off encodeDefaults, unlike kinds 1 and 2.
                jsonBuilder.getClass();
                jsonBuilder.setIgnoreUnknownKeys(true);
                jsonBuilder.setLenient(true);
                jsonBuilder.setEncodeDefaults(false);
                return Unit.INSTANCE;
            }
            case 1: {
                JsonBuilder jsonBuilder = (JsonBuilder) argument;
                jsonBuilder.getClass();
                jsonBuilder.setIgnoreUnknownKeys(true);
                return Unit.INSTANCE;
            }
            case 2: {
                JsonBuilder jsonBuilder = (JsonBuilder) argument;
                jsonBuilder.getClass();
                jsonBuilder.setIgnoreUnknownKeys(true);
                jsonBuilder.setLenient(true);
                return Unit.INSTANCE;
            }
            case 3: {
                Integer number = (Integer) argument;
                // Unboxing throws NullPointerException on null; otherwise the same Integer object
                // is returned.
                number.intValue();
                return number;
            }
            case 4: {
                ChatSession session = (ChatSession) argument;
                session.getClass();
                return session.getId();
            }
            case 5:
                ((AnimatedContentTransitionScope) argument).getClass();
                return AnimatedContentKt.togetherWith(EnterExitTransitionKt.fadeIn(AnimationSpecKt.tween(150, 0, EasingKt.getFastOutSlowInEasing()), 0f), EnterExitTransitionKt.fadeOut(AnimationSpecKt.tween(120, 0, EasingKt.getFastOutSlowInEasing()), 0f));
            case 6:
                ((AnimatedContentTransitionScope) argument).getClass();
                return AnimatedContentKt.togetherWith(EnterExitTransitionKt.fadeIn(AnimationSpecKt.tween(180, 0, EasingKt.getFastOutSlowInEasing()), 0f), EnterExitTransitionKt.fadeOut(AnimationSpecKt.tween(140, 0, EasingKt.getFastOutSlowInEasing()), 0f));
            case 7: {
                ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) argument;
                builder.getClass();
                // Registers one element per JSON element kind under its name, each descriptor
                // taken from a provider built with its own number from 15 to 19.
                SerializerProvider primitiveProvider = new SerializerProvider(15);
                builder.element("JsonPrimitive", (SerialDescriptor) primitiveProvider.invoke(), CollectionsKt.emptyList(), false);
                SerializerProvider nullProvider = new SerializerProvider(16);
                builder.element("JsonNull", (SerialDescriptor) nullProvider.invoke(), CollectionsKt.emptyList(), false);
                SerializerProvider literalProvider = new SerializerProvider(17);
                builder.element("JsonLiteral", (SerialDescriptor) literalProvider.invoke(), CollectionsKt.emptyList(), false);
                SerializerProvider objectProvider = new SerializerProvider(18);
                builder.element("JsonObject", (SerialDescriptor) objectProvider.invoke(), CollectionsKt.emptyList(), false);
                SerializerProvider arrayProvider = new SerializerProvider(19);
                builder.element("JsonArray", (SerialDescriptor) arrayProvider.invoke(), CollectionsKt.emptyList(), false);
                return Unit.INSTANCE;
            }
            case 8: {
                Map.Entry entry = (Map.Entry) argument;
                entry.getClass();
                String key = (String) entry.getKey();
                JsonElement value = (JsonElement) entry.getValue();
                StringBuilder builder = new StringBuilder();
                // The key is written in quoted form by printQuoted, then a colon and the
                // value's toString, so key a with a value printing as 1 gives the quoted a
                // followed by :1.
                StringOpsKt.printQuoted(builder, key);
                return builder.append(':').append(value).toString();
            }
            case 9:
                // Integer division truncates toward zero: 7 becomes 3 and -7 becomes -3; kinds 9
                // to 12 do exactly the same.
                return Integer.valueOf(((Integer) argument).intValue() / 2);
            case 10:
                return Integer.valueOf(((Integer) argument).intValue() / 2);
            case 11:
                return Integer.valueOf(((Integer) argument).intValue() / 2);
            case 12:
                return Integer.valueOf(((Integer) argument).intValue() / 2);
            case 13: {
                State state = (State) argument;
                return Unit.INSTANCE;
            }
            case 14:
                return (Drawable) argument;
            case 15:
                argument.getClass();
                // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 up to
                // Integer.MAX_VALUE without overflow; the argument is only null-checked.
                return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
            case 16:
                return Boolean.valueOf(argument == null);
            case 17: {
                CoroutineContext.Element element = (CoroutineContext.Element) argument;
                // Returns the element only when it is a Job and null for any other element.
                if (element instanceof Job) {
                    return element;
                }
                return null;
            }
            default: {
                JsonBuilder jsonBuilder = (JsonBuilder) argument;
                jsonBuilder.getClass();
                jsonBuilder.setIgnoreUnknownKeys(true);
                jsonBuilder.setLenient(true);
                return Unit.INSTANCE;
            }
        }
    }
}
