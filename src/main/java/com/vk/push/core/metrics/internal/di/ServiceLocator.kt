/*
 * Builds the one process-wide metrics service locator, whose trust manager is built from the raw
 * resource ids given by SignedCertificatesProvider. Every other service comes from
 * ServiceLocatorCommon.
 */
package com.vk.push.core.metrics.internal.di

import android.annotation.SuppressLint
import android.content.Context
import com.vk.push.core.metrics.internal.network.ssl.SignedCertificatesProvider
import com.vk.push.core.metrics.internal.network.ssl.X509TrustManagerProvider
import javax.net.ssl.X509TrustManager

/**
 * Service locator for managing application services.
 *
 * This class implements the Singleton pattern and provides lazy initialization for services.
 * It provides the X509TrustManager with signed certificates for SSL connections.
 *
 * @param context The application context.
 */
class ServiceLocator private constructor(context: Context) : ServiceLocatorCommon(context) {

    /**
     * Built on first read, which comes from the base class's sslSocketFactory. It passes those
     * resource ids with isDebug set to true.
     */
    override val trustManager: X509TrustManager by lazy {
        X509TrustManagerProvider.provide(
            rawResIds = SignedCertificatesProvider(context).provide(),
            isDebug = true
        )
    }

    companion object {

        /**
         * The stored instance only ever holds an application context, which is why the static
         * reference is accepted.
         */
        @SuppressLint("StaticFieldLeak")
        private var _instance: ServiceLocator? = null

        /**
         * Returns the existing instance when there is one, so the context given to any later call
         * is ignored. Holding the companion lock stops two threads from each building an instance.
         */
        fun createInstance(context: Context): ServiceLocator {
            return synchronized(this) {
                _instance ?: ServiceLocator(context.applicationContext).also {
                    _instance = it
                }
            }
        }
    }
}
