/*
 * Looks up a HistoryFragment's views by resource id inside the given source and stores them in its
 * fields. Clicks on the two image views go to the fragment's onViewClicked. unbind sets all six
 * fields back to null, so the fragment keeps no views once its layout is gone.
 */
package cn.valririo.www.android_phone_queue.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.valririo.www.android_phone_queue.valririo.R;

import com.google.android.material.tabs.TabLayout;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent. The quoted description names the field in that
    // failure message.
    target.edMainSearch = finder.castView(finder.findRequiredView(source, R.id.ed_main_search, "field 'edMainSearch'"), R.id.ed_main_search, "field 'edMainSearch'");
    View view;
    // The play and setting icons share one handler, onViewClicked, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_play, "field 'ivSearch'");
    // DebouncingOnClickListener drops rapid repeated clicks before calling doClick, so a double
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.mViewpager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mViewpager'"), R.id.pager, "field 'mViewpager'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Callers must not touch these fields after unbind, because each of them is null from here on.
    target.edMainSearch = null;
    target.ivSearch = null;
    target.ivSetting = null;
    target.tabLayout = null;
    target.mViewpager = null;
    target.recyclerView = null;
  }
}
