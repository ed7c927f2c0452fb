/*
 * Connects PrintPreviewActivity to its layout. bind looks up each view by resource id, casts it to
 * the field's type and stores it on the activity, then hooks the back row's click to
 * onViewClicked. unbind clears the same ten fields. So bind must run after the layout is set, and
 * unbind when the activity is destroyed.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.valririo.www.android_phone_queue.valririo.R;

public class PrintPreviewActivity$$ViewBinder<T extends PrintPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is missing from the source, and castView throws if the
    // view is not a TextView. The quoted text names the field in those error messages.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    View view;
    // The back row is kept in a local so that the same View can both fill llBack and receive the
    // click listener.
    view = (View) finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvShop = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop, "field 'tvShop'"), R.id.tv_shop, "field 'tvShop'");
    target.tvEatingNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_eating_number, "field 'tvEatingNumber'"), R.id.tv_eating_number, "field 'tvEatingNumber'");
    target.tvPickTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pick_time, "field 'tvPickTime'"), R.id.tv_pick_time, "field 'tvPickTime'");
    target.tvTel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'"), R.id.tv_tel, "field 'tvTel'");
    target.tvRemark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
    target.tvWelcome = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_welcome, "field 'tvWelcome'"), R.id.tv_welcome, "field 'tvWelcome'");
    target.tvProject = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'"), R.id.tv_project, "field 'tvProject'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released along with the layout; the click listener
    // itself stays on the view.
    target.tvTitle = null;
    target.tvRight = null;
    target.llBack = null;
    target.tvShop = null;
    target.tvEatingNumber = null;
    target.tvPickTime = null;
    target.tvTel = null;
    target.tvRemark = null;
    target.tvWelcome = null;
    target.tvProject = null;
  }
}
