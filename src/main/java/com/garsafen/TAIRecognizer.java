/*
 * Declares four instance native methods returning int codes; unlike OAIRecognizer, its
 * learnOffline takes a list of int arrays and a list of strings instead of one string.
 */
package com.garsafen;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class TAIRecognizer {

    public native int delete(String str);

    public native int getImageIds(ArrayList<String> arrayList);

    public native int synchronousData(boolean z, boolean z2);

    public native int learnOffline(Bitmap bitmap, ArrayList<int[]> arrayList, ArrayList<String> arrayList2);
}
