// Stand-in for the connection creator of the FileDownloader SDK
// (com.liulishuo.filedownloader.a.c_2.b_2), which no registry serves: it opens the HTTP(S)
// connections of the downloads with the settings of a_2.
package com.liulishuo.filedownloader.a.c_2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class b_2 {

    private final a_2 config;

    public b_2(a_2 config) {
        this.config = config;
    }

    public HttpURLConnection create(String url) throws IOException {
        URL target = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) (config != null && config.proxy != null
                ? target.openConnection(config.proxy) : target.openConnection());
        if (config != null) {
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
        }
        return connection;
    }
}
