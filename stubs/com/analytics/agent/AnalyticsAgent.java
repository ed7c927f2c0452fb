// Stand-in for an outside analytics SDK (com.analytics.agent.AnalyticsAgent, a cloud service),
// which no registry serves. A plain stand-in: nothing is sent anywhere.
package com.analytics.agent;

public class AnalyticsAgent {

    private static volatile String userAccount;

    public static void setUserAccount(String account) {
        userAccount = account;
    }
}
