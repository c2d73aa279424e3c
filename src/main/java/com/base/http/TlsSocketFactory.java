package com.base.http;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The TLS socket factory of HttpManager's https scheme. It trusts the certificates of the given
 * store plus the platform's CA certificates, so https servers with a regular certificate work
 * even when the store passed in is empty. Host names are checked by the verifier set on it.
 */
public class TlsSocketFactory extends SSLSocketFactory {

	public TlsSocketFactory(KeyStore trustStore) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(withPlatformCertificates(trustStore));
	}

	/**
	 * Adds the platform's trusted CA certificates to the store and returns it.
	 */
	private static KeyStore withPlatformCertificates(KeyStore trustStore)
			throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(
				TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		int index = 0;
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				for (X509Certificate certificate : ((X509TrustManager) manager).getAcceptedIssuers()) {
					trustStore.setCertificateEntry("platform-ca-" + index++, certificate);
				}
			}
		}
		return trustStore;
	}
}
