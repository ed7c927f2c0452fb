/*
 * Wires the login screen's widgets to an AccountLoginActivity. bind looks up each required view by
 * id in the source, casts it and stores it in the matching field. It also attaches click handlers
 * to the login button, the register button and the experience text, and all three forward to
 * onViewClicked. unbind clears the same seven fields so the activity no longer holds the views.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.valririo.www.android_phone_queue.valririo.R;

import com.andreabaccega.widget.FormEditText;

public class AccountLoginActivity$$ViewBinder<T extends AccountLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the layout, and castView fails when
        // the view is not of the field's type; the quoted description names the field in that
        // error.
        target.edUsername = (FormEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_username, "field 'edUsername'"), R.id.ed_username, "field 'edUsername'");
        target.edPassword = (FormEditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_password, "field 'edPassword'"), R.id.ed_password, "field 'edPassword'");
        target.cbShowPassword = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_show_password, "field 'cbShowPassword'"), R.id.cb_show_password, "field 'cbShowPassword'");
        // The view found here serves both the field and the click listener, so each id is looked
        // up once.
        View view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        // ButterKnife's debouncing listener drops a click that arrives before an earlier one has
        // been handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        target.btnRegister = (Button) finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'"), R.id.tv_tips, "field 'tvTips'");
        view = (View) finder.findRequiredView(source, R.id.tv_experience, "field 'tvExperience' and method 'onViewClicked'");
        target.tvExperience = (TextView) finder.castView(view, R.id.tv_experience, "field 'tvExperience'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.edUsername = null;
        target.edPassword = null;
        target.cbShowPassword = null;
        target.btnLogin = null;
        target.btnRegister = null;
        target.tvTips = null;
        target.tvExperience = null;
    }
}
