/*
 * Hostname verifier that returns whatever the platform's default verifier decides for each host
 * and session.
 */
package com.privilin.hmcp.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {

    /**
     * Read when the class loads, before trustAllCertificates installs this verifier as the
     * default.
     */
    private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String arg0, SSLSession arg1) {
        return platformVerifier.verify(arg0, arg1);
    }

}
