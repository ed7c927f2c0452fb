/*
 * Binds VoicePlayVH's title text view by id, failing with the field name if the view is missing.
 * unbind sets the field back to null.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.view.View;

import cn.valririo.www.android_phone_queue.valririo.R;

public class VoicePlayAdapter$VoicePlayVH$$ViewBinder<T extends VoicePlayAdapter.VoicePlayVH> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
    }
}
