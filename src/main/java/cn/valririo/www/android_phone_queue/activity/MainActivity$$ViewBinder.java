/*
 * Binds MainActivity's layout to its fields: bind finds four required views by id and casts each
 * into the matching target field, then gives the close icon a debouncing click listener that
 * forwards to the activity's onClick; unbind sets the four fields back to null.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.valririo.www.android_phone_queue.valririo.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each description string names the field or method, so a required view that is absent
        // from the layout is reported by that name.
        view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
        target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
        target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
        view = finder.findRequiredView(source, R.id.right_drawer_list, "field 'mDrawerListView'");
        target.mDrawerListView = finder.castView(view, R.id.right_drawer_list, "field 'mDrawerListView'");
        view = finder.findRequiredView(source, R.id.navigation, "field 'mNavigation'");
        target.mNavigation = finder.castView(view, R.id.navigation, "field 'mNavigation'");
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.flContent = null;
        target.mDrawerLayout = null;
        target.mDrawerListView = null;
        target.mNavigation = null;
    }
}
