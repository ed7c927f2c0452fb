// Stand-in for the scan rule configuration of the FastBle SDK (com.clj.fastble.d.a_2, a Bluetooth
// LE device library), which no registry serves. Built with a_3: cX sets auto-connect, bd the scan
// timeout in milliseconds, Nm builds.
package com.clj.fastble.d;

public class a_2 {

    private boolean autoConnect;
    private long scanTimeout = 10000L;

    public static class a_3 {
        private boolean autoConnect;
        private long scanTimeout = 10000L;

        public a_3 cX(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public a_3 bd(long scanTimeout) {
            this.scanTimeout = scanTimeout;
            return this;
        }

        public a_2 Nm() {
            a_2 config = new a_2();
            config.autoConnect = autoConnect;
            config.scanTimeout = scanTimeout;
            return config;
        }
    }
}
