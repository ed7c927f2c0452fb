/*
 * Binds the two view fields of a ContentFragment to the views with matching ids in the given
 * source and clears them on unbind. Both lookups are required, so a layout missing either id fails
 * inside bind rather than later.
 */
package cn.valririo.www.android_phone_queue.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.valririo.R;

public class ContentFragment$$ViewBinder<T extends ContentFragment> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
      target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
      view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
      target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
   }

   @Override
   public void unbind(T target) {
      // Nulling both fields drops the fragment's references to the old view tree;
      // ContentFragment.onDestroyView reaches this through ButterKnife.unbind.
      target.recyclerview = null;
      target.refreshLayout = null;
   }
}
