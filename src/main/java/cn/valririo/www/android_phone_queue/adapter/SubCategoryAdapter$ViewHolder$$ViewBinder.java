/*
 * Binds SubCategoryAdapter.ViewHolder's name and count text views to a row's views by id, failing
 * with the field name if either view is missing. unbind clears both fields to null.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.view.View;

import cn.valririo.www.android_phone_queue.valririo.R;

public class SubCategoryAdapter$ViewHolder$$ViewBinder<T extends SubCategoryAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
        target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
    }

    @Override
    public void unbind(T target) {
        target.nameTv = null;
        target.numTv = null;
    }
}
