// Stand-in for the connection settings of the FileDownloader SDK
// (com.liulishuo.filedownloader.a.c_2.a_2), which no registry serves: fA sets the connect
// timeout, fz the read timeout (both in ms), a the proxy.
package com.liulishuo.filedownloader.a.c_2;

import java.net.Proxy;

public class a_2 {

    int connectTimeout;
    int readTimeout;
    Proxy proxy;

    public a_2 fA(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public a_2 fz(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public a_2 a(Proxy proxy) {
        this.proxy = proxy;
        return this;
    }
}
