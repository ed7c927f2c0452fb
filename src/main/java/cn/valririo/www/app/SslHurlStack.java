/*
 * A Volley HurlStack subclass whose connection creation just delegates; the no-argument
 * constructor passes a null URL rewriter, and the other forwards both a rewriter and an SSL socket
 * factory.
 */
package cn.valririo.www.app;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

public class SslHurlStack extends HurlStack {
    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return super.createConnection(url);
    }

    public SslHurlStack() {
        super(null);
    }

    public SslHurlStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
        super(urlRewriter, sslSocketFactory);
    }
}
