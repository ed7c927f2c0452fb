// Stand-in for an outside user-tracking SDK (com.tracker.user.UserTracker, a cloud service),
// which no registry serves. A plain stand-in: nothing is sent anywhere.
package com.tracker.user;

public class UserTracker {

    private static volatile String userAccount;

    public static void setUserAccount(String account) {
        userAccount = account;
    }
}
