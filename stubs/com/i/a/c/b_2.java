// Stand-in for the progress listener of an obfuscated cloud-storage upload SDK (com.i.a), which no
// registry serves: c(bytesDone, bytesTotal) reports upload progress.
package com.i.a.c;

public interface b_2 {
    void c(long bytesDone, long bytesTotal);
}
