/*
 * Stand-in for VK push core's HttpOpenConnectionDelegate, which no registry serves: opens the
 * connection for a URL; CustomHttpOpenConnectionDelegate implements it.
 */
package com.vk.push.core.network.http;

import java.net.HttpURLConnection;
import java.net.URL;

public interface HttpOpenConnectionDelegate {
    HttpURLConnection invoke(URL url);
}
