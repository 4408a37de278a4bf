/*
 * Stand-in for the OpenID provider's TLS: the app and AppAuth fetch the provider's discovery document
 * only over https, so the backend stand-in also listens with TLS, under a self-signed certificate for
 * 127.0.0.1 that the JDK's keytool makes once per run. The host trusts that one certificate, as a
 * device that has the provider's certificate installed.
 */
package backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.Provider;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

final class Tls {
    private static final char[] PASS = "stand-in".toCharArray();
    private static SSLContext server;

    private Tls() {
    }

    /** The server's context; the first call makes the certificate and makes the host trust it. */
    static synchronized SSLContext server() throws Exception {
        if (server != null) return server;
        File store = File.createTempFile("backend-tls", ".p12");
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(PASS), "-alias", "backend",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1")
                .redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS);
        // Conscrypt (Robolectric's security provider) does the TLS: with it installed, the JDK's own TLS fails.
        Provider tls = org.conscrypt.Conscrypt.newProvider();
        server = SSLContext.getInstance("TLS", tls);
        server.init(kmf.getKeyManagers(), null, null);

        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("backend", keys.getCertificate("backend"));
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", tls);
        tmf.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS", tls);
        client.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        return server;
    }
}
