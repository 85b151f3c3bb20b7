/*
 * Sets process-wide HTTPS defaults: a hostname verifier, and a TLS socket factory whose trust
 * manager is an instance of this class. Each certificate check is passed to the platform's default
 * X509 trust manager. That manager is looked up lazily through TrustManagerFactory and cached, so
 * the results of these checks are that manager's results.
 */
package com.privilin.hmcp.utils;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllCerts implements X509TrustManager {
    /**
     * Built on the first call and reused by later calls.
     */
    private static TrustManager[] trustManagers;
    /**
     * Returned by getAcceptedIssuers when no platform trust manager can be found.
     */
    private static final X509Certificate[] acceptedIssuers = new X509Certificate[0];
    private static X509TrustManager platformTrustManager;

    /**
     * Synchronized so concurrent first checks fill the cache once. Factory errors and the lack of
     * any X509TrustManager both come out as CertificateException, and since nothing is cached on
     * failure, the lookup runs again on the next call.
     */
    private static synchronized X509TrustManager getPlatformTrustManager() throws CertificateException {
        if (platformTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trust store.
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        platformTrustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            if (platformTrustManager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
        }
        return platformTrustManager;
    }

    public static void trustAllCertificates() {
        // Each call replaces both defaults, the verifier first and the socket factory after.
        HttpsURLConnection.setDefaultHostnameVerifier(new AllowAllHostnameVerifier());

        if (trustManagers == null) {
            trustManagers = new TrustManager[]{new TrustAllCerts()};
        }

        SSLContext context = null;
        try {
            context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    @Override
    public void checkClientTrusted(X509Certificate[] xcs, String string) throws CertificateException {
        getPlatformTrustManager().checkClientTrusted(xcs, string);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] xcs, String string) throws CertificateException {
        getPlatformTrustManager().checkServerTrusted(xcs, string);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // getAcceptedIssuers cannot throw, so a failed lookup returns the empty array instead.
        try {
            return getPlatformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return acceptedIssuers;
        }
    }
}
