/*
 * ButterKnife binder for CategoryAdapter.ViewHolder. bind finds the sub-category marker, name and
 * count views of a row by id and casts each into the holder, and unbind clears them. The name view
 * is cast to the holder's AutofitTextView type, so the layout must use that widget at name_tv or
 * the cast fails.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.valririo.R;

import me.grantland.widget.AutofitTextView;

public class CategoryAdapter$ViewHolder$$ViewBinder<T extends CategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.has_sub_ctg_iv, "field 'hasSubCtgIv'");
    target.hasSubCtgIv = finder.castView(view, R.id.has_sub_ctg_iv, "field 'hasSubCtgIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
    target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
  }

  @Override public void unbind(T target) {
    target.hasSubCtgIv = null;
    target.nameTv = null;
    target.numTv = null;
  }
}
