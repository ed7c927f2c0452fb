// Stand-in for com.google.android.gms.common.Feature of Google Play services (served only from
// Google's own repository, which this build cannot reach): a named API feature with a version.
package com.google.android.gms.common;

public class Feature {
    private final String name;
    private final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

}
