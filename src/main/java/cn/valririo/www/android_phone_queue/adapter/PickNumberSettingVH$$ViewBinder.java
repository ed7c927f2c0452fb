/*
 * Binds the fields of PickNumberSettingVH to views of its item layout by id. bind looks up each of
 * the five required views in the source and casts it to the field's type; unbind sets all five
 * fields back to null. The quoted field names let a missing or wrongly typed view be reported by
 * the field it was meant for.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.view.View;

import cn.valririo.www.android_phone_queue.valririo.R;

public class PickNumberSettingVH$$ViewBinder<T extends PickNumberSettingVH> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws rather than returning null when the id is absent from the
        // layout.
        view = finder.findRequiredView(source, R.id.tv_table_number_pre, "field 'tvTableNumberPre'");
        target.tvTableNumberPre = finder.castView(view, R.id.tv_table_number_pre, "field 'tvTableNumberPre'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        view = finder.findRequiredView(source, R.id.ed_from, "field 'edFrom'");
        target.edFrom = finder.castView(view, R.id.ed_from, "field 'edFrom'");
        view = finder.findRequiredView(source, R.id.ed_to, "field 'edTo'");
        target.edTo = finder.castView(view, R.id.ed_to, "field 'edTo'");
        view = finder.findRequiredView(source, R.id.ed_max_table_count, "field 'edMaxTableCount'");
        target.edMaxTableCount = finder.castView(view, R.id.ed_max_table_count, "field 'edMaxTableCount'");
    }

    @Override
    public void unbind(T target) {
        target.tvTableNumberPre = null;
        target.tvDelete = null;
        target.edFrom = null;
        target.edTo = null;
        target.edMaxTableCount = null;
    }
}
