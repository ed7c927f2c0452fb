/*
 * Connects a CallNumberSettingActivity to its views. bind looks up the title, right-hand text, the
 * three call-count radio buttons and their group, the suffix row, the suffix text and the example
 * text, and stores each in the activity's fields. The suffix row and the back view get debounced
 * click listeners that both call onViewClicked. unbind clears every stored field but leaves the
 * listeners on the views.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.valririo.www.android_phone_queue.valririo.R;

public class CallNumberSettingActivity$$ViewBinder<T extends CallNumberSettingActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.rb_call_second, "field 'rbCallSecond'");
        target.rbCallSecond = finder.castView(view, R.id.rb_call_second, "field 'rbCallSecond'");
        view = finder.findRequiredView(source, R.id.rb_call_third, "field 'rbCallThird'");
        target.rbCallThird = finder.castView(view, R.id.rb_call_third, "field 'rbCallThird'");
        view = finder.findRequiredView(source, R.id.rb_call_once, "field 'rbCallOnce'");
        target.rbCallOnce = finder.castView(view, R.id.rb_call_once, "field 'rbCallOnce'");
        view = finder.findRequiredView(source, R.id.rg_call_times, "field 'rgCallTimes'");
        target.rgCallTimes = finder.castView(view, R.id.rg_call_times, "field 'rgCallTimes'");
        // The suffix row is both stored in a field and made clickable, so one lookup serves both
        // uses.
        view = finder.findRequiredView(source, R.id.rl_suffix, "field 'rlSuffix' and method 'onViewClicked'");
        target.rlSuffix = finder.castView(view, R.id.rl_suffix, "field 'rlSuffix'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_suffix, "field 'tvSuffix'");
        target.tvSuffix = finder.castView(view, R.id.tv_suffix, "field 'tvSuffix'");
        view = finder.findRequiredView(source, R.id.tv_eg, "field 'tvEg'");
        target.tvEg = finder.castView(view, R.id.tv_eg, "field 'tvEg'");
        // The back view is only clickable; the activity keeps no field for it.
        view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * All nine stored view fields are cleared so the activity no longer holds them after unbind.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvRight = null;
        target.rbCallSecond = null;
        target.rbCallThird = null;
        target.rbCallOnce = null;
        target.rgCallTimes = null;
        target.rlSuffix = null;
        target.tvSuffix = null;
        target.tvEg = null;
    }
}
