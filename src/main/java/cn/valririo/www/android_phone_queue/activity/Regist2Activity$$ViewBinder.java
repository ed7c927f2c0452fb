/*
 * Connects the Regist2Activity layout to the activity's fields. bind looks up each required view
 * by id in the given source, casts it to the field's type and stores it on the target. It also
 * attaches click listeners that all forward to the target's single onClick(View), which switches
 * on the view id. unbind clears the same fields again. bind has to run after the content view is
 * set, because every lookup requires the view to exist.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.valririo.www.android_phone_queue.valririo.R;

import com.andreabaccega.widget.FormEditText;

/**
 * Typed on T so the same binder also serves subclasses of Regist2Activity; it writes the
 * activity's package-private fields directly, which is why it lives in the same package.
 */
public class Regist2Activity$$ViewBinder<T extends Regist2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source, and
    // castView fails with it if the view is not of the field's type. A layout change therefore
    // surfaces here at bind time instead of later as a null or wrongly typed field.
    view = finder.findRequiredView(source, R.id.store_name_et, "field 'storeNameEt'");
    target.storeNameEt = (FormEditText) finder.castView(view, R.id.store_name_et, "field 'storeNameEt'");
    view = finder.findRequiredView(source, R.id.email_et, "field 'emailEt'");
    target.emailEt = (FormEditText) finder.castView(view, R.id.email_et, "field 'emailEt'");
    view = finder.findRequiredView(source, R.id.industry_tv, "field 'industryTv'");
    target.industryTv = (TextView) finder.castView(view, R.id.industry_tv, "field 'industryTv'");
    view = finder.findRequiredView(source, R.id.industry_ll, "field 'industryLl' and method 'onClick'");
    target.industryLl = (LinearLayout) finder.castView(view, R.id.industry_ll, "field 'industryLl'");
    // DebouncingOnClickListener ignores a further click that arrives before the current one has
    // been handled, so a fast double tap on the row reaches onClick once. The same wrapper is used
    // for every clickable view in this method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.city_tv, "field 'cityTv'");
    target.cityTv = (TextView) finder.castView(view, R.id.city_tv, "field 'cityTv'");
    view = finder.findRequiredView(source, R.id.city_ll, "field 'cityLl' and method 'onClick'");
    target.cityLl = (LinearLayout) finder.castView(view, R.id.city_ll, "field 'cityLl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.address_et, "field 'addressEt'");
    target.addressEt = (FormEditText) finder.castView(view, R.id.address_et, "field 'addressEt'");
    view = finder.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onClick'");
    target.okTv = (TextView) finder.castView(view, R.id.ok_tv, "field 'okTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.detail_ll, "field 'detailLl'");
    target.detailLl = (LinearLayout) finder.castView(view, R.id.detail_ll, "field 'detailLl'");
    view = finder.findRequiredView(source, R.id.selector_title_tv, "field 'selectorTitleTv'");
    target.selectorTitleTv = (TextView) finder.castView(view, R.id.selector_title_tv, "field 'selectorTitleTv'");
    view = finder.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onClick'");
    target.finishBtn = (Button) finder.castView(view, R.id.finish_btn, "field 'finishBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.level_1_ls, "field 'level1Ls'");
    target.level1Ls = (ListView) finder.castView(view, R.id.level_1_ls, "field 'level1Ls'");
    view = finder.findRequiredView(source, R.id.dv1, "field 'dv1'");
    // The divider views are stored without castView because their fields are declared as plain
    // View.
    target.dv1 = view;
    view = finder.findRequiredView(source, R.id.level_2_ls, "field 'level2Ls'");
    target.level2Ls = (ListView) finder.castView(view, R.id.level_2_ls, "field 'level2Ls'");
    view = finder.findRequiredView(source, R.id.dv2, "field 'dv2'");
    target.dv2 = view;
    view = finder.findRequiredView(source, R.id.level_3_ls, "field 'level3Ls'");
    target.level3Ls = (ListView) finder.castView(view, R.id.level_3_ls, "field 'level3Ls'");
    view = finder.findRequiredView(source, R.id.selector_ll, "field 'selectorLl'");
    target.selectorLl = (LinearLayout) finder.castView(view, R.id.selector_ll, "field 'selectorLl'");
    // close_ib is bound only as a click source and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.close_ib, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are reset here; the click listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.storeNameEt = null;
    target.emailEt = null;
    target.industryTv = null;
    target.industryLl = null;
    target.cityTv = null;
    target.cityLl = null;
    target.addressEt = null;
    target.okTv = null;
    target.detailLl = null;
    target.selectorTitleTv = null;
    target.finishBtn = null;
    target.level1Ls = null;
    target.dv1 = null;
    target.level2Ls = null;
    target.dv2 = null;
    target.level3Ls = null;
    target.selectorLl = null;
  }
}
