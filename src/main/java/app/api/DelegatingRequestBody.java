/*
 * Wraps another request body and replaces only its advertised content type; length, duplex and
 * one-shot flags and the written bytes all come from the delegate unchanged.
 */
package app.api;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class DelegatingRequestBody extends RequestBody {
    public final RequestBody delegate;
    public final MediaType mediaType;

    public DelegatingRequestBody(RequestBody requestBody, MediaType mediaType) {
        this.delegate = requestBody;
        this.mediaType = mediaType;
    }

    @Override // okhttp3.RequestBody
    public final long contentLength() throws java.io.IOException {
        return this.delegate.contentLength();
    }

    @Override // okhttp3.RequestBody
    public final MediaType contentType() {
        // The delegate's own content type is ignored, so this may differ from what the delegate
        // itself reports.
        return this.mediaType;
    }

    @Override // okhttp3.RequestBody
    public final boolean isDuplex() {
        return this.delegate.isDuplex();
    }

    @Override // okhttp3.RequestBody
    public final boolean isOneShot() {
        return this.delegate.isOneShot();
    }

    @Override // okhttp3.RequestBody
    public final void writeTo(BufferedSink bufferedSink) throws java.io.IOException {
        this.delegate.writeTo(bufferedSink);
    }
}
