// Stand-in for the thread policy of an obfuscated event-bus SDK (com.g.b), which no registry
// serves, handed on to Otto's ThreadEnforcer.
package com.g.b;

import com.squareup.otto.ThreadEnforcer;

public final class i {

    /**
     * Events may be posted and handlers registered on any thread; handlers run on the posting
     * thread.
     */
    public static final ThreadEnforcer boj = ThreadEnforcer.ANY;

    private i() {
    }
}
