/*
 * Adapts a caller-supplied function into an HttpOpenConnectionDelegate. Each invoke passes the URL
 * to that function and casts the result to HttpURLConnection, which throws ClassCastException if
 * any other type comes back.
 */
package com.vk.push.core.network.http;

import kotlin.jvm.functions.Function1;

import java.net.HttpURLConnection;
import java.net.URL;

public final class CustomHttpOpenConnectionDelegate implements HttpOpenConnectionDelegate {

    private final Function1 openConnection;

    public CustomHttpOpenConnectionDelegate(Function1 openConnection) {
        this.openConnection = openConnection;
    }

    @Override
    public HttpURLConnection invoke(URL url) {
        return (HttpURLConnection) openConnection.invoke(url);
    }
}
