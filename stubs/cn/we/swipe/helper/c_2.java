// Stand-in for the WeSwipe library's cn.we.swipe.helper.c_2 (swipe-to-reveal rows of a
// RecyclerView), which no registry serves. a(recyclerView) makes every row whose ViewHolder is a
// WeSwipeHelper.c_2 slide left with a horizontal drag, by up to fc() pixels, uncovering the layer
// beneath; on release the row opens fully when dragged past half way, else closes. One row is
// open at a time; touching another row or scrolling closes it.
package cn.we.swipe.helper;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class c_2 implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final int touchSlop;
    private WeSwipeHelper.c_2 touched;
    private WeSwipeHelper.c_2 open;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    private c_2(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
    }

    public static c_2 a(RecyclerView recyclerView) {
        final c_2 helper = new c_2(recyclerView);
        recyclerView.addOnItemTouchListener(helper);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    helper.closeOpen();
                }
            }
        });
        recyclerView.addRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (holder instanceof WeSwipeHelper.c_2) {
                    View view = ((WeSwipeHelper.c_2) holder).fd();
                    if (view != null) {
                        view.animate().cancel();
                        view.setTranslationX(0f);
                    }
                    if (helper.open == holder) {
                        helper.open = null;
                    }
                }
            }
        });
        return helper;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = e.getX();
                downY = e.getY();
                touched = rowAt(e.getX(), e.getY());
                if (open != null && open != touched) {
                    closeOpen();
                }
                if (touched != null && touched.fd() != null) {
                    touched.fd().animate().cancel();
                    startTranslation = touched.fd().getTranslationX();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touched == null || touched.fd() == null) {
                    return false;
                }
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!dragging || touched == null || touched.fd() == null) {
            return;
        }
        View view = touched.fd();
        float width = touched.fc();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float translation = startTranslation + e.getX() - downX;
                view.setTranslationX(Math.max(-width, Math.min(0f, translation)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (view.getTranslationX() < -width / 2) {
                    view.animate().translationX(-width).setDuration(150).start();
                    open = touched;
                } else {
                    view.animate().translationX(0f).setDuration(150).start();
                    if (open == touched) {
                        open = null;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private WeSwipeHelper.c_2 rowAt(float x, float y) {
        View child = recyclerView.findChildViewUnder(x, y);
        if (child == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        return holder instanceof WeSwipeHelper.c_2 ? (WeSwipeHelper.c_2) holder : null;
    }

    private void closeOpen() {
        if (open != null && open.fd() != null) {
            open.fd().animate().translationX(0f).setDuration(150).start();
        }
        open = null;
    }
}
