/*
 * ButterKnife binder for AdapterBle.ViewHolder. bind finds each required child view of a row by
 * id, casts it and stores it in the matching holder field. unbind sets those fields back to null.
 * The quoted field description is what findRequiredView reports when an id is missing from the
 * layout, and the field names must match the holder's fields.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.valririo.R;

public class AdapterBle$ViewHolder$$ViewBinder<T extends AdapterBle.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_iv, "field 'iconIv'");
    target.iconIv = finder.castView(view, R.id.icon_iv, "field 'iconIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.mac_tv, "field 'mac_tv'");
    target.mac_tv = finder.castView(view, R.id.mac_tv, "field 'mac_tv'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'status_tv'");
    target.status_tv = finder.castView(view, R.id.status_tv, "field 'status_tv'");
    view = finder.findRequiredView(source, R.id.action_btn, "field 'action_btn'");
    target.action_btn = finder.castView(view, R.id.action_btn, "field 'action_btn'");
  }

  @Override public void unbind(T target) {
    target.iconIv = null;
    target.nameTv = null;
    target.mac_tv = null;
    target.status_tv = null;
    target.action_btn = null;
  }
}
