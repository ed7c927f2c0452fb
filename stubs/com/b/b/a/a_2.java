// Stand-in for an obfuscated status-bar helper SDK (com.b.b.a.a_2), which no registry serves. A
// plain stand-in: Nw() starts a setting, cA gives the status bar colour, cB its alpha (0-255,
// 0 keeps the colour as given), h the activity, and apply() sets the colour on the activity's
// window.
package com.b.b.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

public class a_2 {

    private int color;
    private int alpha;
    private Activity activity;

    public static a_2 Nw() {
        return new a_2();
    }

    public a_2 cA(int color) {
        this.color = color;
        return this;
    }

    public a_2 cB(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public a_2 h(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void apply() {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // alpha darkens the colour by alpha/255, as a translucent black layer would.
        float keep = 1f - alpha / 255f;
        int shown = Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(shown);
    }
}
