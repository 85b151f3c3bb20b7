/*
 * Static holder for one shared instance each of the message, request, Volley and WebSocket
 * managers, plus a builder for a TLS socket factory tied to one embedded certificate. Each get
 * method creates its instance on the first call and returns the cached one afterwards. Each quit
 * method shuts its instance down and clears the field, so the next get builds a fresh one.
 */
package com.privilin.hmcp.manager;

import android.content.Context;

import com.privilin.hmcp.utils.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class ManagerFactory
{
  private static final String TAG = ManagerFactory.class.getSimpleName();
  private static MessageManager messageManager = null;
  private static RequestManager requestManager = null;
  private static VolleyManager volleyManager = null;
  private static WebSocketManager webSocketManager = null;

  // Builds a socket factory that trusts only the bundled CA certificate.
  public static SSLSocketFactory createSslSocketFactory()
  {
    try
    {
      CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
      // The PEM text of a single certificate is parsed from an in-memory stream of the string's
      // bytes.
      InputStream certStream = new ByteArrayInputStream("-----BEGIN CERTIFICATE-----\nMIIEaTCCA1GgAwIBAgILBAAAAAABRE7wQkcwDQYJKoZIhvcNAQELBQAwVzELMAkG\nA1UEBhMCQkUxGTAXBgNVBAoTEEdsb2JhbFNpZ24gbnYtc2ExEDAOBgNVBAsTB1Jv\nb3QgQ0ExGzAZBgNVBAMTEkdsb2JhbFNpZ24gUm9vdCBDQTAeFw0xNDAyMjAxMDAw\nMDBaFw0yNDAyMjAxMDAwMDBaMGYxCzAJBgNVBAYTAkJFMRkwFwYDVQQKExBHbG9i\nYWxTaWduIG52LXNhMTwwOgYDVQQDEzNHbG9iYWxTaWduIE9yZ2FuaXphdGlvbiBW\nYWxpZGF0aW9uIENBIC0gU0hBMjU2IC0gRzIwggEiMA0GCSqGSIb3DQEBAQUAA4IB\nDwAwggEKAoIBAQDHDmw/I5N/zHClnSDDDlM/fsBOwphJykfVI+8DNIV0yKMCLkZc\nC33JiJ1Pi/D4nGyMVTXbv/Kz6vvjVudKRtkTIso21ZvBqOOWQ5PyDLzm+ebomchj\nSHh/VzZpGhkdWtHUfcKc1H/hgBKueuqI6lfYygoKOhJJomIZeg0k9zfrtHOSewUj\nmxK1zusp36QUArkBpdSmnENkiN74fv7j9R7l/tyjqORmMdlMJekYuYlZCa7pnRxt\nNw9KHjUgKOKv1CGLAcRFrW4rY6uSa2EKTSDtc7p8zv4WtdufgPDWi2zZCHlKT3hl\n2pK8vjX5s8T5J4BO/5ZS5gIg4Qdz6V0rvbLxAgMBAAGjggElMIIBITAOBgNVHQ8B\nAf8EBAMCAQYwEgYDVR0TAQH/BAgwBgEB/wIBADAdBgNVHQ4EFgQUlt5h8b0cFilT\nHMDMfTuDAEDmGnwwRwYDVR0gBEAwPjA8BgRVHSAAMDQwMgYIKwYBBQUHAgEWJmh0\ndHBzOi8vd3d3Lmdsb2JhbHNpZ24uY29tL3JlcG9zaXRvcnkvMDMGA1UdHwQsMCow\nKKAmoCSGImh0dHA6Ly9jcmwuZ2xvYmFsc2lnbi5uZXQvcm9vdC5jcmwwPQYIKwYB\nBQUHAQEEMTAvMC0GCCsGAQUFBzABhiFodHRwOi8vb2NzcC5nbG9iYWxzaWduLmNv\nbS9yb290cjEwHwYDVR0jBBgwFoAUYHtmGkUNl8qJUC99BM00qP/8/UswDQYJKoZI\nhvcNAQELBQADggEBAEYq7l69rgFgNzERhnF0tkZJyBAW/i9iIxerH4f4gu3K3w4s\n32R1juUYcqeMOovJrKV3UPfvnqTgoI8UV6MqX+x+bRDmuo2wCId2Dkyy2VG7EQLy\nXN0cvfNVlg/UBsD84iOKJHDTu/B5GqdhcIOKrwbFINihY9Bsrk8y1658GEV1BSl3\n30JAZGSGvip2CTFvHST0mdCF/vIhCPnG9vHQWe3WVjwIKANnuvD58ZAWR65n5ryA\nSOlCdjSXVWkkDoPWoC209fN5ikkodBpBocLTJIg1MGCUF7ThBCIxPTsvFwayuJ2G\nK1pp74P1S8SqtCr4fKGxhZSM9AyHDPSsQPhZSZg=\n-----END CERTIFICATE-----".getBytes());
      Certificate certificate;
      try
      {
        certificate = certificateFactory.generateCertificate(certStream);
      }
      finally
      {
        try
        {
          // Closing happens in finally, so the stream is closed whether parsing succeeds or
          // throws; a failure to close is only printed and does not abort setup.
          certStream.close();
        }
        catch (IOException closeException)
        {
          closeException.printStackTrace();
        }
      }
      KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
      // Loading with null arguments initializes an empty keystore, which must happen before any
      // entry can be added; the certificate then becomes its only entry, under the alias "ca".
      keyStore.load(null, null);
      keyStore.setCertificateEntry("ca", certificate);
      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Trust managers built from this keystore accept only server chains that lead to the
      // embedded certificate, instead of using the platform's default trust store.
      trustManagerFactory.init(keyStore);
      SSLContext sslContext = SSLContext.getInstance("TLS");
      // Null key managers mean no client certificate is offered, and a null SecureRandom lets the
      // platform pick its default source.
      sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
      return sslContext.getSocketFactory();
    }
    catch (CertificateException e)
    {
      // Each checked failure during setup is printed and turned into a null return, so callers
      // must handle a null socket factory.
      e.printStackTrace();
      return null;
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (KeyStoreException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }
    catch (KeyManagementException e)
    {
      e.printStackTrace();
      return null;
    }
  }

  public static MessageManager getMessageManager(Context context)
  {
    // The context argument is used only when the instance is first created; later calls return the
    // cached MessageSender and ignore the context passed in.
    if (messageManager == null)
    {
      Logger.info(TAG, "====getMessageManager==");
      messageManager = new MessageSender(context);
    }
    return messageManager;
  }

  public static RequestManager getRequestManager(Context context, Listener listener)
  {
    if (requestManager == null)
    {
      Logger.info(TAG, "====getHmcpRequestManager==");
      // As with the other getters, the context and listener given here take effect only on the
      // first creation.
      requestManager = new HmcpRequestManager(context, listener);
    }
    return requestManager;
  }

  public static VolleyManager getVolleyManager(Context context)
  {
    if (volleyManager == null)
    {
      Logger.info(TAG, "====getVolleyManager==");
      volleyManager = new VolleyManagerImpl(context);
    }
    return volleyManager;
  }

  public static WebSocketManager getWebSocketManager(Context context)
  {
    if (webSocketManager == null)
    {
      Logger.info(TAG, "====getWebSocketManager==");
      webSocketManager = new WebSocketManagerImpl(context);
    }
    return webSocketManager;
  }

  public static void quitMessageManager()
  {
    if (messageManager != null)
    {
      Logger.info(TAG, "====quitMessageManager==");
      // release is called before the field is cleared, so a later getMessageManager creates a new
      // MessageSender instead of returning the released one.
      messageManager.release();
      messageManager = null;
    }
  }

  public static void quitRequestManager()
  {
    if (requestManager != null)
    {
      Logger.info(TAG, "====quitHmcpRequestManager==");
      requestManager.quit();
      requestManager = null;
    }
  }

  public static void quitVolleyManager()
  {
    if (volleyManager != null)
    {
      Logger.info(TAG, "====quitVolleyManager==");
      volleyManager.quit();
      volleyManager = null;
    }
  }

  public static void quitWebSocketManager()
  {
    if (webSocketManager != null)
    {
      Logger.info(TAG, "====quitWebSocketManager==");
      webSocketManager.quit();
      webSocketManager = null;
    }
  }
}
