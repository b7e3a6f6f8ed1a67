/*
 * Interceptor that puts a fixed User-Agent on every outgoing request and, for methods that carry a
 * body, also sets Origin and a JSON Content-Type header. When such a request has a body whose
 * media type is missing or not JSON, the body is rewrapped so it also reports the JSON media type;
 * the bytes sent stay the same.
 */
package app.api;

import chain.InterceptorChain;
import collections.SetFactory;
import http.Interceptor;
import http.MediaType;
import http.RequestBody;
import http.Response;
import net.HttpRequest;
import text.LongParser;
import work.RequestFactory;

import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public final class ApiHeaderInterceptor implements Interceptor {
    public static final ApiHeaderCompanion Companion = new ApiHeaderCompanion();
    public static final MediaType JSON_MEDIA_TYPE;
    /**
     * Compared by exact string equality with the request method, so a lowercase method gets only
     * the User-Agent header.
     */
    public static final Set BODY_METHODS = SetFactory.of(new String[]{"POST", "PUT", "PATCH", "DELETE"});
    public final String origin;

    static {
        Pattern pattern = MediaType.TYPE_PATTERN;
        JSON_MEDIA_TYPE = RequestFactory.parse("application/json; charset=utf-8");
    }

    public ApiHeaderInterceptor(String str) {
        str.getClass();
        this.origin = str;
    }

    @Override // http.Interceptor
    public final Response intercept(InterceptorChain interceptorChain) {
        String mimeType;
        MediaType contentType;
        HttpRequest httpRequest = interceptorChain.request;
        String method = (String) httpRequest.method;
        boolean contains = BODY_METHODS.contains(method);
        if (!contains) {
            ChatAction builder = httpRequest.newBuilder();
            builder.header("User-Agent", "TalbeNex-Android/1.0.4");
            return interceptorChain.proceed(builder.build());
        }
        ChatAction builder2 = httpRequest.newBuilder();
        builder2.header("User-Agent", "TalbeNex-Android/1.0.4");
        builder2.header("Origin", this.origin);
        builder2.header("Content-Type", "application/json; charset=utf-8");
        RequestBody requestBody = (RequestBody) httpRequest.body;
        String str = null;
        if (requestBody != null && (contentType = requestBody.contentType()) != null && (mimeType = contentType.mimeType) != null) {
            // Lowercasing with Locale.ROOT keeps the JSON check independent of the device
            // language.
            str = mimeType.toLowerCase(Locale.ROOT);
            str.getClass();
        }
        // Example: a POST body typed text/plain is rewrapped as JSON, a body typed
        // application/json; charset=utf-8 is kept as is, and a POST with no body only gets the
        // headers.
        if (contains && requestBody != null && (str == null || !LongParser.contains(str, "application/json", false))) {
            builder2.method(method, new DelegatingRequestBody(requestBody, JSON_MEDIA_TYPE));
        }
        return interceptorChain.proceed(builder2.build());
    }
}
