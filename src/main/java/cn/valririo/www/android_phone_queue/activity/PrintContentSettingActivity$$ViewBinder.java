/*
 * Binds thirteen view fields of a PrintContentSettingActivity to views by id and attaches click
 * listeners to tv_right and ll_back that both call onViewClicked. For tv_right a single lookup
 * feeds both the field and the listener; ll_back gets only a listener. unbind nulls the thirteen
 * fields but leaves the listeners on their views.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.valririo.www.android_phone_queue.valririo.R;

public class PrintContentSettingActivity$$ViewBinder<T extends PrintContentSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // Holds the views that need a listener, reused for tv_right and then ll_back.
    View view;
    // The description names both the field and the method so an error for a missing view reports
    // both uses.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one tap does not open
    // the preview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edShop = finder.castView((View) finder.findRequiredView(source, R.id.ed_shop, "field 'edShop'"), R.id.ed_shop, "field 'edShop'");
    target.edTel = finder.castView((View) finder.findRequiredView(source, R.id.ed_tel, "field 'edTel'"), R.id.ed_tel, "field 'edTel'");
    target.cbPickTime = finder.castView((View) finder.findRequiredView(source, R.id.cb_pick_time, "field 'cbPickTime'"), R.id.cb_pick_time, "field 'cbPickTime'");
    target.llPickTime = finder.castView((View) finder.findRequiredView(source, R.id.ll_pick_time, "field 'llPickTime'"), R.id.ll_pick_time, "field 'llPickTime'");
    target.cbEatingNumber = finder.castView((View) finder.findRequiredView(source, R.id.cb_eating_number, "field 'cbEatingNumber'"), R.id.cb_eating_number, "field 'cbEatingNumber'");
    target.llEatingNumber = finder.castView((View) finder.findRequiredView(source, R.id.ll_eating_number, "field 'llEatingNumber'"), R.id.ll_eating_number, "field 'llEatingNumber'");
    target.cbWating = finder.castView((View) finder.findRequiredView(source, R.id.cb_wating, "field 'cbWating'"), R.id.cb_wating, "field 'cbWating'");
    target.llQrcode = finder.castView((View) finder.findRequiredView(source, R.id.ll_qrcode, "field 'llQrcode'"), R.id.ll_qrcode, "field 'llQrcode'");
    target.cbQrcode = finder.castView((View) finder.findRequiredView(source, R.id.cb_qrcode, "field 'cbQrcode'"), R.id.cb_qrcode, "field 'cbQrcode'");
    target.llWating = finder.castView((View) finder.findRequiredView(source, R.id.ll_wating, "field 'llWating'"), R.id.ll_wating, "field 'llWating'");
    target.edRemark = finder.castView((View) finder.findRequiredView(source, R.id.ed_remark, "field 'edRemark'"), R.id.ed_remark, "field 'edRemark'");
    // ll_back is looked up only for its listener; there is no field for it, so unbind has nothing
    // of it to clear.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners still point at the target.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.edShop = null;
    target.edTel = null;
    target.cbPickTime = null;
    target.llPickTime = null;
    target.cbEatingNumber = null;
    target.llEatingNumber = null;
    target.cbWating = null;
    target.llQrcode = null;
    target.cbQrcode = null;
    target.llWating = null;
    target.edRemark = null;
  }
}
