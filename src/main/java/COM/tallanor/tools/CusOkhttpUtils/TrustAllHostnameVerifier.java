/*
 * Decides each HTTPS hostname check by passing the hostname and session to the platform's default
 * hostname verifier and returning its answer unchanged.
 */
package com.tallanor.tools.CusOkhttpUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session); // Verify hostname against the certificate
    }
}
