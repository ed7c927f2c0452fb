/*
 * ButterKnife binder for AdapterBluetooth.ViewHolder. bind finds the icon, name and selection
 * views of a row by id and casts them into the holder's fields, and unbind clears them. The quoted
 * names appear in the error raised when an id is missing, and must match the holder's fields.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.valririo.R;

public class AdapterBluetooth$ViewHolder$$ViewBinder<T extends AdapterBluetooth.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_iv, "field 'iconIv'");
    target.iconIv = finder.castView(view, R.id.icon_iv, "field 'iconIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.select_iv, "field 'selectIv'");
    target.selectIv = finder.castView(view, R.id.select_iv, "field 'selectIv'");
  }

  @Override public void unbind(T target) {
    target.iconIv = null;
    target.nameTv = null;
    target.selectIv = null;
  }
}
