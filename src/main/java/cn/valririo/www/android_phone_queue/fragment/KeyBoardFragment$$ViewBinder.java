/*
 * Wires the keyboard fragment's views to its fields and click handling when the fragment binds to
 * its inflated root. bind looks up each key and button by id in the source and casts it into the
 * matching field on the target. Each clickable view also gets a debounced listener that passes the
 * click to the target's single onViewClicked(View), which then dispatches on the view id. unbind
 * later nulls the same fields, so the fragment no longer refers to those views once its view is
 * destroyed.
 */
package cn.valririo.www.android_phone_queue.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.valririo.www.android_phone_queue.valririo.R;

public class KeyBoardFragment$$ViewBinder<T extends KeyBoardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind(target, rootView); source is the inflated root that the finder
   * searches. Each required lookup throws, with a message quoting the field or method named here,
   * if the id is absent from the inflated layout. Every layout the fragment may inflate must
   * therefore declare all of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field cast and the listener, so the listener is attached to
    // exactly the instance stored in the field.
    view = (View) finder.findRequiredView(source, R.id.num_1, "field 'num1' and method 'onViewClicked'");
    target.num1 = (ImageView) finder.castView(view, R.id.num_1, "field 'num1'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main thread
    // has re-enabled it after an earlier debounced click. This keeps a fast double tap from
    // appending the same digit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.num_2, "field 'num2' and method 'onViewClicked'");
    target.num2 = (ImageView) finder.castView(view, R.id.num_2, "field 'num2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.num_3, "field 'num3' and method 'onViewClicked'");
    target.num3 = (ImageView) finder.castView(view, R.id.num_3, "field 'num3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.num_clear, "field 'numClear' and method 'onViewClicked'");
    target.numClear = (ImageView) finder.castView(view, R.id.num_clear, "field 'numClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.num_4, "field 'num4' and method 'onViewClicked'");
    target.num4 = (ImageView) finder.castView(view, R.id.num_4, "field 'num4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.num_5, "field 'num5' and method 'onViewClicked'");
    target.num5 = (ImageView) finder.castView(view, R.id.num_5, "field 'num5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.num_6, "field 'num6' and method 'onViewClicked'");
    target.num6 = (ImageView) finder.castView(view, R.id.num_6, "field 'num6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.num_0, "field 'num0' and method 'onViewClicked'");
    target.num0 = (ImageView) finder.castView(view, R.id.num_0, "field 'num0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.num_7, "field 'num7' and method 'onViewClicked'");
    target.num7 = (ImageView) finder.castView(view, R.id.num_7, "field 'num7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.num_8, "field 'num8' and method 'onViewClicked'");
    target.num8 = (ImageView) finder.castView(view, R.id.num_8, "field 'num8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.num_9, "field 'num9' and method 'onViewClicked'");
    target.num9 = (ImageView) finder.castView(view, R.id.num_9, "field 'num9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search button takes the same path as the digit keys; what a press does is decided in
    // onViewClicked by its id.
    view = (View) finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = (Button) finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The keyboard container gets a field but no listener; the fragment only changes its
    // background.
    target.llKeyBoard = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_keyboard, "field 'llKeyBoard'"), R.id.ll_keyboard, "field 'llKeyBoard'");
    view = (View) finder.findRequiredView(source, R.id.btn_pick_number, "field 'btnPickNumber' and method 'onViewClicked'");
    target.btnPickNumber = (Button) finder.castView(view, R.id.btn_pick_number, "field 'btnPickNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_pick_number_2, "field 'btnPickNumber2' and method 'onViewClicked'");
    target.btnPickNumber2 = (Button) finder.castView(view, R.id.btn_pick_number_2, "field 'btnPickNumber2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_pick_number_row, "field 'btnPickNumberRow' and method 'onViewClicked'");
    target.btnPickNumberRow = (Button) finder.castView(view, R.id.btn_pick_number_row, "field 'btnPickNumberRow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The together-pick container also gets a field without a listener; the fragment only changes
    // its visibility.
    target.llTogetherPick = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_together_pick, "field 'llTogetherPick'"), R.id.ll_together_pick, "field 'llTogetherPick'");
    // The delete key gets a listener but no field, so it has no entry in unbind.
    view = (View) finder.findRequiredView(source, R.id.num_del, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reached from the fragment's onDestroyView through ButterKnife.unbind. Only the fields are
   * cleared here; the click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;
    target.numClear = null;
    target.num4 = null;
    target.num5 = null;
    target.num6 = null;
    target.num0 = null;
    target.num7 = null;
    target.num8 = null;
    target.num9 = null;
    target.btnSearch = null;
    target.llKeyBoard = null;
    target.btnPickNumber = null;
    target.btnPickNumber2 = null;
    target.btnPickNumberRow = null;
    target.llTogetherPick = null;
  }
}
