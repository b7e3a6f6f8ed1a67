/*
 * Interceptor that puts a fixed User-Agent on every outgoing request and, for methods that carry a
 * body, also sets Origin and a JSON Content-Type header. When such a request has a body whose
 * media type is missing or not JSON, the body is rewrapped so it also reports the JSON media type;
 * the bytes sent stay the same.
 */
package app.api;

import java.util.Locale;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ApiHeaderInterceptor implements Interceptor {
    public static final MediaType JSON_MEDIA_TYPE;
    /**
     * Compared by exact string equality with the request method, so a lowercase method gets only
     * the User-Agent header.
     */
    public static final Set BODY_METHODS = SetsKt.setOf(new String[]{"POST", "PUT", "PATCH", "DELETE"});
    public final String origin;

    static {
        JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    }

    public ApiHeaderInterceptor(String origin) {
        origin.getClass();
        this.origin = origin;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        String mimeType;
        MediaType contentType;
        Request request = chain.request();
        String method = request.method();
        boolean carriesBody = BODY_METHODS.contains(method);
        if (!carriesBody) {
            Request.Builder builder = request.newBuilder();
            builder.header("User-Agent", "TalbeNex-Android/1.0.4");
            return chain.proceed(builder.build());
        }
        Request.Builder bodyRequestBuilder = request.newBuilder();
        bodyRequestBuilder.header("User-Agent", "TalbeNex-Android/1.0.4");
        bodyRequestBuilder.header("Origin", this.origin);
        bodyRequestBuilder.header("Content-Type", "application/json; charset=utf-8");
        RequestBody requestBody = request.body();
        String lowerMimeType = null;
        if (requestBody != null && (contentType = requestBody.contentType()) != null && (mimeType = contentType.toString()) != null) {
            // Lowercasing with Locale.ROOT keeps the JSON check independent of the device
            // language.
            lowerMimeType = mimeType.toLowerCase(Locale.ROOT);
            lowerMimeType.getClass();
        }
        // Example: a POST body typed text/plain is rewrapped as JSON, a body typed
        // application/json; charset=utf-8 is kept as is, and a POST with no body only gets the
        // headers.
        if (carriesBody && requestBody != null && (lowerMimeType == null || !StringsKt.contains(lowerMimeType, "application/json", false))) {
            bodyRequestBuilder.method(method, new DelegatingRequestBody(requestBody, JSON_MEDIA_TYPE));
        }
        return chain.proceed(bodyRequestBuilder.build());
    }
}
