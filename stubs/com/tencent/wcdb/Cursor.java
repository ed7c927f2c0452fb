// Stand-in for the WCDB SDK's com.tencent.wcdb.Cursor (Tencent's encrypted SQLite), which no
// registry serves. The cursors it names come from Android's own SQLite, so it is also an
// android.database.Cursor.
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
