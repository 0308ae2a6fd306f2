/*
 * Builds the socket factory and trust manager that OkHttp needs, both from the platform's default
 * trust store.
 */
package ssl

import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/** The TLS settings OkHttp is given: the platform's trusted certificates. */
object SslHelper {
    class SslParams(val sSLSocketFactory: SSLSocketFactory, val trustManager: X509TrustManager)

    @JvmStatic
    fun getSslParams(): SslParams {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        /**
         * A null KeyStore makes the factory load the system's default trusted certificates.
         */
        factory.init(null as KeyStore?)
        /**
         * first() throws NoSuchElementException if the factory offers no X509TrustManager.
         */
        val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf(trustManager), null)
        return SslParams(context.socketFactory, trustManager)
    }
}
