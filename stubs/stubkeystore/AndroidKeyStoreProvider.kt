/*
 * Stands in for the Android Keystore (a device part, absent on a JVM and under Robolectric): a JCA
 * provider named "AndroidKeyStore" with KeyStore type "AndroidKeyStore" (in memory, shared by all
 * instances, load(null) works) and KeyGenerator "AES" that takes a KeyGenParameterSpec and keeps
 * the generated key under its keystoreAlias. Keys are plain javax.crypto SecretKeySpecs, so the
 * JDK's own "AES/GCM/NoPadding" cipher takes them. Install it with AndroidKeyStoreProvider.install().
 */
package stubkeystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreProvider : Provider(NAME, "1.0", "Stand-in for the Android Keystore") {
    init {
        putService(object : Service(this, "KeyStore", NAME, AndroidKeyStoreSpi::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = AndroidKeyStoreSpi()
        })
        putService(object : Service(this, "KeyGenerator", "AES", AesKeyGeneratorSpi::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = AesKeyGeneratorSpi()
        })
    }

    companion object {
        const val NAME = "AndroidKeyStore"

        /** Keys by alias, shared by every KeyStore instance of this provider. */
        internal val keys = ConcurrentHashMap<String, Pair<SecretKey, Date>>()

        /** Adds the provider once; later calls do nothing. */
        @JvmStatic
        @Synchronized
        fun install() {
            if (Security.getProvider(NAME) == null) Security.addProvider(AndroidKeyStoreProvider())
        }
    }
}

/** The in-memory key store: secret keys only, no certificates; passwords are ignored. */
class AndroidKeyStoreSpi : KeyStoreSpi() {
    private val keys get() = AndroidKeyStoreProvider.keys

    override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException("AndroidKeyStore cannot be written out")
    override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]?.first
    override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
        keys[alias]?.let { KeyStore.SecretKeyEntry(it.first) }
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
        if (key !is SecretKey) throw java.security.KeyStoreException("only secret keys are kept")
        keys[alias] = key to Date()
    }
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
    override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
    override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
    override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
    override fun engineSize(): Int = keys.size
    override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
    override fun engineIsCertificateEntry(alias: String): Boolean = false
    override fun engineGetCertificate(alias: String): Certificate? = null
    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
    override fun engineGetCertificateAlias(cert: Certificate): String? = null
    override fun engineGetCreationDate(alias: String): Date? = keys[alias]?.second
}

/** AES key generation into the store: the alias and size come from a KeyGenParameterSpec. */
class AesKeyGeneratorSpi : KeyGeneratorSpi() {
    private var alias: String? = null
    private var bits = 128
    private var random = SecureRandom()

    override fun engineInit(random: SecureRandom?) =
        throw IllegalStateException("AndroidKeyStore needs a KeyGenParameterSpec")

    override fun engineInit(keysize: Int, random: SecureRandom?) =
        throw IllegalStateException("AndroidKeyStore needs a KeyGenParameterSpec")

    override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
        if (params?.javaClass?.name != KeyGenParameterSpec::class.java.name) throw InvalidAlgorithmParameterException("expected a KeyGenParameterSpec, got $params")
        // Read by name: the provider may have been installed from another Robolectric sandbox, whose class loader has its own copy of the class.
        fun read(getter: String) = params.javaClass.getMethod(getter).invoke(params)
        val size = (read("getKeySize") as Int).let { if (it == -1) 128 else it }
        if (size !in listOf(128, 192, 256)) throw InvalidAlgorithmParameterException("AES key size $size")
        alias = read("getKeystoreAlias") as String
        bits = size
        if (random != null) this.random = random
    }

    override fun engineGenerateKey(): SecretKey {
        val name = alias ?: throw IllegalStateException("not initialised")
        val key = SecretKeySpec(ByteArray(bits / 8).also { random.nextBytes(it) }, "AES")
        AndroidKeyStoreProvider.keys[name] = key to Date()
        return key
    }
}
