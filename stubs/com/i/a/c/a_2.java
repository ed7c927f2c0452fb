// Stand-in for the completion listener of an obfuscated cloud-storage upload SDK (com.i.a), which
// no registry serves: b(isSuccess, message) reports the end of an upload.
package com.i.a.c;

public interface a_2 {
    void b(boolean isSuccess, String message);
}
