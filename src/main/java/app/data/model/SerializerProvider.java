/*
 * Lazy provider for serializers and descriptors: each instance holds a case index, and invoke()
 * returns the object for that index. Most cases return an f8.c_2 built around an element
 * serializer, after touching the owning class's Companion so that class is initialized first.
 * Cases 15 to 23 return shared objects, case 24 returns null, and case 14 builds a descriptor
 * named kotlin.Unit.
 */
package app.data.model;

import app.core.DefaultHolder;
import app.content.AppComponents;

import app.serialization.primitives.d0_2;
import app.serialization.primitives.l0_2;
import app.serialization.primitives.q_2;
import app.serialization.primitives.y0_2;

import g8.c0_2;
import g8.s_2;
import g8.v_2;
import g8.z_2;

import j8.r_2;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

import p7.l_2;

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

import t6.w_2;

import u.t_2;

import u6.k;

import g7.a_2;

public final class SerializerProvider implements a_2 {
    public final int caseIndex;

    /**
     * Index values outside 0 to 26 behave like case 26.
     */
    public SerializerProvider(final int i) {
        this.caseIndex = i;
    }

    /**
     * The descriptor argument is ignored; this constructor always selects case 14.
     */
    public SerializerProvider(final l0_2 typeAliasDescriptor) {
        this.caseIndex = 14;
    }

    @Override
    public final Object invoke() {
        // Cases that use new create a fresh object on every call, so a caller wanting a single
        // instance has to keep the result.
        switch (caseIndex) {
            case 0: {
                BalanceHistoryResponse.Companion.getClass();
                return new f8.c_2(BalanceHistoryItem.$serializer.INSTANCE);
            }
            case 1: {
                ChatMessage.Companion.getClass();
                return new f8.c_2(y0_2.a);
            }
            case 2: {
                ChatSendRequest.Companion.getClass();
                return new f8.c_2(y0_2.a);
            }
            case 3: {
                ChatSession.Companion.getClass();
                return new f8.c_2(ChatMessage.$serializer.INSTANCE);
            }
            case 4: {
                ChatsListResponse.Companion.getClass();
                return new f8.c_2(ChatDto.$serializer.INSTANCE);
            }
            // Cases 5, 6 and 8 return the same kind of wrapper over y0_2.a, as do cases 1 and 2.
            case 5: {
                ImageModelOptions.Companion.getClass();
                return new f8.c_2(y0_2.a);
            }
            case 6: {
                ImageModelOptions.Companion.getClass();
                return new f8.c_2(y0_2.a);
            }
            case 7: {
                ImageModelOptions.Companion.getClass();
                // Reading the field makes sure its class is initialized.
                y0_2 ignored = y0_2.a;
                // Cases 7 and 9 return a d0_2 over q_2.a instead of an f8.c_2.
                return new d0_2(q_2.a);
            }
            case 8: {
                ImageModelOptions.Companion.getClass();
                return new f8.c_2(y0_2.a);
            }
            case 9: {
                ImageModelOptions.Companion.getClass();
                // Reading the field makes sure its class is initialized.
                y0_2 ignored = y0_2.a;
                return new d0_2(q_2.a);
            }
            case 10: {
                MessagesListResponse.Companion.getClass();
                return new f8.c_2(ApiMessageDto.$serializer.INSTANCE);
            }
            case 11: {
                // Cases 11 and 12 build identical wrappers over the AiModel serializer.
                ModelsCatalogResponse.Companion.getClass();
                return new f8.c_2(AiModel.$serializer.INSTANCE);
            }
            case 12: {
                ModelsCatalogResponse.Companion.getClass();
                return new f8.c_2(AiModel.$serializer.INSTANCE);
            }
            case 13: {
                PromoHistoryResponse.Companion.getClass();
                return new f8.c_2(PromoHistoryItem.$serializer.INSTANCE);
            }
            case 14: {
                d8.h_2 kind = d8.h_2.m;
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                d8.e_2 descriptor = null;
                // The name is checked with l_2.d0 and the kind against d8.h_2.j. If either check
                // fails, p7.e_2.o gets the message, and if that call returns, descriptor is still
                // null at the return.
                if (!l_2.d0("kotlin.Unit")) {
                    if (!kind.equals(d8.h_2.j)) {
                        d8.a_2 builder = new d8.a_2("kotlin.Unit");
                        // The builder holds no elements here, so elementsCount is 0 and the type
                        // parameter list is empty.
                        int elementsCount = builder.b.size();
                        List list = k.U(typeParameters);
                        descriptor = new d8.e_2("kotlin.Unit", kind, elementsCount, list, builder);
                    } else {
                        p7.e_2.o("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                } else {
                    p7.e_2.o("Blank serial names are prohibited");
                }
                return descriptor;
            }
            case 15: {
                return c0_2.b;
            }
            case 16: {
                return v_2.b;
            }
            case 17: {
                return s_2.b;
            }
            case 18: {
                return z_2.b;
            }
            case 19: {
                return g8.g_2.b;
            }
            case 20: {
                // Reading the field makes sure its class is initialized.
                t_2 value = AppComponents.value;
                return w_2.a;
            }
            case 21: {
                return w_2.a;
            }
            case 22: {
                // Unlike the shared-object cases around it, case 22 builds a new j8.s_2 around a
                // fresh r_2 on each call.
                return new j8.s_2(new r_2());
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
                return new f8.c_2(ChatSession.$serializer.INSTANCE);
            }
            case 26: {
                LocalCacheSnapshot.Companion.getClass();
                return new f8.c_2(AiModel.$serializer.INSTANCE);
            }
            // Case 26 and the default are identical, both wrapping the AiModel serializer after
            // touching LocalCacheSnapshot.
            default: {
                LocalCacheSnapshot.Companion.getClass();
                return new f8.c_2(AiModel.$serializer.INSTANCE);
            }
        }
    }
}
