/*
 * Stand-in for VK push core's X509TrustManagerProvider, which no registry serves: a trust manager
 * for the given certificates. ServiceLocator passes the certificate texts (PEM) that
 * SignedCertificatesProvider read, under the name rawResIds. With isDebug the platform's own
 * certificate authorities are trusted as well.
 */
package com.vk.push.core.metrics.internal.network.ssl

import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal object X509TrustManagerProvider {
    fun provide(rawResIds: List<String>, isDebug: Boolean): X509TrustManager {
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        keyStore.load(null, null)
        val certificateFactory = CertificateFactory.getInstance("X.509")
        rawResIds.forEachIndexed { index, pem ->
            keyStore.setCertificateEntry("signed-$index", certificateFactory.generateCertificate(pem.byteInputStream()))
        }
        if (isDebug) {
            trustManager(null).acceptedIssuers.forEachIndexed { index, ca -> keyStore.setCertificateEntry("platform-$index", ca) }
        }
        return trustManager(keyStore)
    }

    private fun trustManager(keyStore: KeyStore?): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
