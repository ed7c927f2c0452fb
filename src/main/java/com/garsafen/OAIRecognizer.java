/*
 * Declares four instance native methods that take strings, a list, two flags or a Bitmap, and each
 * returns an int result code.
 */
package com.garsafen;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class OAIRecognizer {
    public static int initialState = 1;

    public native int delete(String str);

    public native int getImageIds(ArrayList<String> arrayList);

    public native int synchronousData(boolean z, boolean z2);

    public native int learnOffline(Bitmap bitmap, String str);
}
