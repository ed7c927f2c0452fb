/*
 * Looks up each view of PickNumberFragment's layout by id, casts it into the matching fragment
 * field, and hooks the setting icon and the project row to the fragment's onViewClicked. bind has
 * to run on the inflated root view, which the fragment does through ButterKnife.bind in
 * onCreateView. unbind nulls the same fields when that view is destroyed.
 */
package cn.valririo.www.android_phone_queue.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.ProjectChooseView;

public class PickNumberFragment$$ViewBinder<T extends PickNumberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edEatingNum = finder.castView(finder.findRequiredView(source, R.id.ed_eating_num, "field 'edEatingNum'"), R.id.ed_eating_num, "field 'edEatingNum'");
    target.edTel = finder.castView(finder.findRequiredView(source, R.id.ed_tel, "field 'edTel'"), R.id.ed_tel, "field 'edTel'");
    target.llEatingNumer = finder.castView(finder.findRequiredView(source, R.id.ll_eating_numer, "field 'llEatingNumer'"), R.id.ll_eating_numer, "field 'llEatingNumer'");
    target.llTel = finder.castView(finder.findRequiredView(source, R.id.ll_tel, "field 'llTel'"), R.id.ll_tel, "field 'llTel'");
    // The project row shares the same onViewClicked handler, and the fragment tells the two apart
    // by view id.
    view = finder.findRequiredView(source, R.id.ll_project, "field 'llProject' and method 'onViewClicked'");
    target.llProject = finder.castView(view, R.id.ll_project, "field 'llProject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.projectnameTv = finder.castView(finder.findRequiredView(source, R.id.projectname_tv, "field 'projectnameTv'"), R.id.projectname_tv, "field 'projectnameTv'");
    target.projectChooseView = finder.castView(finder.findRequiredView(source, R.id.projectchoose_view, "field 'projectChooseView'"), R.id.projectchoose_view, "field 'projectChooseView'");
  }

  /**
   * Clears every bound field so the fragment holds no views once its hierarchy is gone; the click
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivSetting = null;
    target.edEatingNum = null;
    target.edTel = null;
    target.llEatingNumer = null;
    target.llTel = null;
    target.llProject = null;
    target.projectnameTv = null;
    target.projectChooseView = null;
  }
}
