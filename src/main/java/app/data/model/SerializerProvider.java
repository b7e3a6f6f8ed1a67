/*
 * Lazy provider for serializers and descriptors: each instance holds a case index, and invoke()
 * returns the object for that index. Most cases return an ArrayListSerializer built around an element
 * serializer, after touching the owning class's Companion so that class is initialized first.
 * Cases 15 to 23 return shared objects, case 24 returns null, and case 14 builds a descriptor
 * named kotlin.Unit.
 */
package app.data.model;

import androidx.compose.animation.core.AnimationSpec;

import app.core.DefaultHolder;
import app.content.AppComponents;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;

import okhttp3.OkHttpClient;

import ru.talbenex.app.data.local.LocalCacheSnapshot;
import ru.talbenex.app.data.model.AiModel;
import ru.talbenex.app.data.model.ApiMessageDto;
import ru.talbenex.app.data.model.BalanceHistoryItem;
import ru.talbenex.app.data.model.BalanceHistoryResponse;
import ru.talbenex.app.data.model.ChatDto;
import ru.talbenex.app.data.model.ChatMessage;
import ru.talbenex.app.data.model.ChatSendRequest;
import ru.talbenex.app.data.model.ChatSession;
import ru.talbenex.app.data.model.ChatsListResponse;
import ru.talbenex.app.data.model.ImageModelOptions;
import ru.talbenex.app.data.model.MessagesListResponse;
import ru.talbenex.app.data.model.ModelsCatalogResponse;
import ru.talbenex.app.data.model.PromoHistoryItem;
import ru.talbenex.app.data.model.PromoHistoryResponse;

public final class SerializerProvider implements Function0 {
    public final int caseIndex;

    /**
     * Index values outside 0 to 26 behave like case 26.
     */
    public SerializerProvider(final int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * The descriptor argument is ignored; this constructor always selects case 14.
     */
    public SerializerProvider(final ObjectSerializer objectSerializer) {
        this.caseIndex = 14;
    }

    @Override
    public final Object invoke() {
        // Cases that use new create a fresh object on every call, so a caller wanting a single
        // instance has to keep the result.
        switch (caseIndex) {
            case 0: {
                BalanceHistoryResponse.Companion.getClass();
                return new ArrayListSerializer(BalanceHistoryItem.Companion.serializer());
            }
            case 1: {
                ChatMessage.Companion.getClass();
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 2: {
                ChatSendRequest.Companion.getClass();
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 3: {
                ChatSession.Companion.getClass();
                return new ArrayListSerializer(ChatMessage.Companion.serializer());
            }
            case 4: {
                ChatsListResponse.Companion.getClass();
                return new ArrayListSerializer(ChatDto.Companion.serializer());
            }
            // Cases 5, 6 and 8 return the same kind of wrapper over the string serializer, as do cases 1 and 2.
            case 5: {
                ImageModelOptions.Companion.getClass();
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 6: {
                ImageModelOptions.Companion.getClass();
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 7: {
                ImageModelOptions.Companion.getClass();
                // Reading the field makes sure its class is initialized.
                StringSerializer keySerializer = StringSerializer.INSTANCE;
                // Cases 7 and 9 return a map serializer from strings to doubles instead of a list
                // serializer.
                return new LinkedHashMapSerializer(keySerializer, DoubleSerializer.INSTANCE);
            }
            case 8: {
                ImageModelOptions.Companion.getClass();
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            }
            case 9: {
                ImageModelOptions.Companion.getClass();
                // Reading the field makes sure its class is initialized.
                StringSerializer keySerializer = StringSerializer.INSTANCE;
                return new LinkedHashMapSerializer(keySerializer, DoubleSerializer.INSTANCE);
            }
            case 10: {
                MessagesListResponse.Companion.getClass();
                return new ArrayListSerializer(ApiMessageDto.Companion.serializer());
            }
            case 11: {
                // Cases 11 and 12 build identical wrappers over the AiModel serializer.
                ModelsCatalogResponse.Companion.getClass();
                return new ArrayListSerializer(AiModel.Companion.serializer());
            }
            case 12: {
                ModelsCatalogResponse.Companion.getClass();
                return new ArrayListSerializer(AiModel.Companion.serializer());
            }
            case 13: {
                PromoHistoryResponse.Companion.getClass();
                return new ArrayListSerializer(PromoHistoryItem.Companion.serializer());
            }
            case 14: {
                StructureKind.OBJECT kind = StructureKind.OBJECT.INSTANCE;
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                SerialDescriptorImpl descriptor = null;
                // The name is checked for blankness and the kind against StructureKind.CLASS. If
                // either check fails, an IllegalArgumentException carries the message.
                if (!StringsKt.isBlank("kotlin.Unit")) {
                    if (!kind.equals(StructureKind.CLASS.INSTANCE)) {
                        ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("kotlin.Unit");
                        // The builder holds no elements here, so elementsCount is 0 and the type
                        // parameter list is empty.
                        int elementsCount = builder.getElementNames$kotlinx_serialization_core().size();
                        List typeParameterList = ArraysKt.asList(typeParameters);
                        descriptor = new SerialDescriptorImpl("kotlin.Unit", kind, elementsCount, typeParameterList, builder);
                    } else {
                        throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                } else {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                return descriptor;
            }
            case 15: {
                return JsonPrimitiveSerializer.INSTANCE.getDescriptor();
            }
            case 16: {
                return JsonNullSerializer.INSTANCE.getDescriptor();
            }
            case 17: {
                return SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING.INSTANCE);
            }
            case 18: {
                return JsonObjectSerializer.INSTANCE.getDescriptor();
            }
            case 19: {
                return JsonArraySerializer.INSTANCE.getDescriptor();
            }
            case 20: {
                // Reading the field makes sure its class is initialized.
                AnimationSpec animationSpec = AppComponents.animationSpec;
                return Unit.INSTANCE;
            }
            case 21: {
                return Unit.INSTANCE;
            }
            case 22: {
                // Unlike the shared-object cases around it, case 22 builds a new OkHttpClient around
                // a fresh builder on each call.
                return new OkHttpClient(new OkHttpClient.Builder());
            }
            case 23: {
                return DefaultHolder.instance;
            }
            case 24: {
                // Callers of case 24 must handle a null result.
                return null;
            }
            case 25: {
                LocalCacheSnapshot.Companion.getClass();
                return new ArrayListSerializer(ChatSession.Companion.serializer());
            }
            case 26: {
                LocalCacheSnapshot.Companion.getClass();
                return new ArrayListSerializer(AiModel.Companion.serializer());
            }
            // Case 26 and the default are identical, both wrapping the AiModel serializer after
            // touching LocalCacheSnapshot.
            default: {
                LocalCacheSnapshot.Companion.getClass();
                return new ArrayListSerializer(AiModel.Companion.serializer());
            }
        }
    }
}
