// Stand-in for the WeSwipe library's cn.we.swipe.helper.WeSwipeHelper (swipe-to-reveal rows of a
// RecyclerView), which no registry serves: the interface a row's ViewHolder implements for the
// helper c_2.
package cn.we.swipe.helper;

import android.view.View;

public class WeSwipeHelper {

    public interface c_2 {
        /**
         * How far, in pixels, the row slides to the left when opened.
         */
        float fc();

        /**
         * The view that slides (the row's content).
         */
        View fd();

        /**
         * The layer the sliding view uncovers (e.g. the one holding a delete button).
         */
        View fe();
    }
}
