/*
 * Builds an OkHttp client builder whose sockets come from an SSLContext set up with the platform's
 * default trust managers, and falls back to a plain builder when algorithm, key store or context
 * setup fails.
 */
package app.devicestats

import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

abstract class SslClientFactory {
    companion object {
        @JvmStatic
        fun createClient(): OkHttpClient.Builder {
            try {
                // Platform default trust store; hostname verification stays at OkHttp's default.
                val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory use the system default trust store.
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers

                val sslContext = SSLContext.getInstance("SSL")
                sslContext.init(null, trustManagers, SecureRandom())
                val client = OkHttpClient.Builder()
                // Assumes the first trust manager is an X509TrustManager, which OkHttp pairs with
                // the socket factory.
                client.sslSocketFactory(
                    sslContext.socketFactory,
                    trustManagers[0] as X509TrustManager
                )
                return client
            } catch (e: NoSuchAlgorithmException) {
                // Any setup failure returns a builder with OkHttp's own default TLS settings.
                return OkHttpClient.Builder()
            } catch (e: KeyManagementException) {
                return OkHttpClient.Builder()
            } catch (e: KeyStoreException) {
                return OkHttpClient.Builder()
            }
        }
    }
}
