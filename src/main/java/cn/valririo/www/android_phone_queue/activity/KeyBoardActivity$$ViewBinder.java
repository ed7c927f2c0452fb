/*
 * Wires the five view fields of a KeyBoardActivity to the views with the matching ids in its
 * layout, and clears them again on unbind. bind looks up each id through the finder, which fails
 * with the given description string if a required view is absent, then casts the view to the
 * field's type. unbind nulls the same five fields, so the activity no longer holds its views.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.valririo.R;

public class KeyBoardActivity$$ViewBinder<T extends KeyBoardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The text argument only names the field in the error raised when the id is missing or the
    // cast fails.
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'");
    target.rl_keyboard = finder.castView((View) finder.findRequiredView(source, R.id.rl_keyboard, "field 'rl_keyboard'"), R.id.rl_keyboard, "field 'rl_keyboard'");
    target.llBar = finder.castView((View) finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'"), R.id.ll_bar, "field 'llBar'");
    target.edMianSearch = finder.castView((View) finder.findRequiredView(source, R.id.ed_main_search, "field 'edMianSearch'"), R.id.ed_main_search, "field 'edMianSearch'");
    target.ll_back = finder.castView((View) finder.findRequiredView(source, R.id.ll_back, "field 'll_back'"), R.id.ll_back, "field 'll_back'");
  }

  /**
   * Reached from ButterKnife.unbind in KeyBoardActivity.onDestroy.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.rl_keyboard = null;
    target.llBar = null;
    target.edMianSearch = null;
    target.ll_back = null;
  }
}
