/*
 * Binds VoiceVH's checkbox field to the cb_select view, failing with the field name when that view
 * is absent. unbind sets the field to null.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.view.View;

import cn.valririo.www.android_phone_queue.valririo.R;

public class VoiceVH$$ViewBinder<T extends VoiceVH> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
        target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
    }

    @Override
    public void unbind(T target) {
        target.cbSelect = null;
    }
}
