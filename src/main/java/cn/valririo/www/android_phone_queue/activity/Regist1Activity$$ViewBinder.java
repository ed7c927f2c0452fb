/*
 * Connects Regist1Activity to the registration form. bind stores the four FormEditText inputs and
 * the confirm button on the activity. Clicks on both the confirm button and the close button go to
 * onClick(View), which tells them apart by id. unbind clears the five stored fields.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.valririo.www.android_phone_queue.valririo.R;

import com.andreabaccega.widget.FormEditText;

public class Regist1Activity$$ViewBinder<T extends Regist1Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.accountEt = (FormEditText) finder.castView((View) finder.findRequiredView(source, R.id.account_et, "field 'accountEt'"), R.id.account_et, "field 'accountEt'");
    target.passwordEt = (FormEditText) finder.castView((View) finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'"), R.id.password_et, "field 'passwordEt'");
    target.confirmPasswordEt = (FormEditText) finder.castView((View) finder.findRequiredView(source, R.id.confirm_password_et, "field 'confirmPasswordEt'"), R.id.confirm_password_et, "field 'confirmPasswordEt'");
    target.telEt = (FormEditText) finder.castView((View) finder.findRequiredView(source, R.id.tel_et, "field 'telEt'"), R.id.tel_et, "field 'telEt'");
    View view;
    // The confirm button is kept in a local so one lookup both fills okTv and gets the listener. A
    // missing id or a view of the wrong type throws.
    view = (View) finder.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onClick'");
    target.okTv = (TextView) finder.castView(view, R.id.ok_tv, "field 'okTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close button has no field, so unbind has nothing to clear for it. The debouncing
    // listener drops repeated quick taps.
    view = (View) finder.findRequiredView(source, R.id.close_ib, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.accountEt = null;
    target.passwordEt = null;
    target.confirmPasswordEt = null;
    target.telEt = null;
    target.okTv = null;
  }
}
