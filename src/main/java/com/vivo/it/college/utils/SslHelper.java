/*
 * Builds the socket factory and the matching X509 trust manager that OkHttp's sslSocketFactory
 * call takes, both backed by the system trust store.
 */
package com.vivo.it.college.utils;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings for the OkHttp clients: the platform's trusted certificates, no client
 * certificate.
 */
public class SslHelper {
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    public static SslConfig buildSslConfig() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore loads the platform's default trusted certificates.
            factory.init((KeyStore) null);
            SslConfig config = new SslConfig();
            config.trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers send no client certificate; null randomness uses the default
            // source.
            context.init(null, new X509TrustManager[]{config.trustManager}, null);
            config.socketFactory = context.getSocketFactory();
            return config;
        } catch (Exception e) {
            // Any setup failure becomes unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
