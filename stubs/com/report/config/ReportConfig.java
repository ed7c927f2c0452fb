// Stand-in for an outside crash-report SDK's switch (com.report.config.ReportConfig), which no
// registry serves. A plain stand-in: it only keeps the flag.
package com.report.config;

public class ReportConfig {

    private static volatile boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
