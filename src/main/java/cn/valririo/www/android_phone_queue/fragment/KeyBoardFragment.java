/*
 * A numeric on-screen keyboard that types into a TextView supplied by its host and reports search
 * and pick actions on the Otto event bus. The host may call the setters before or after the view
 * exists. Background, search text and search visibility are only stored and applied in
 * onCreateView. The pick-number setters also update the live views once viewCreated is true. After
 * setInputView attaches a target, the digit, delete and clear keys go through onViewClicked into
 * append, delete and clearInputText, which keep inputBuffer and the target's text in step; the
 * action buttons post InputEvent objects instead of editing text.
 */
package cn.valririo.www.android_phone_queue.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.base.BaseFragment;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.InputEvent;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.StringUtil;

/**
 * 自定义的键盘
 */

public class KeyBoardFragment extends BaseFragment {
    /**
     * Target that digits are written into; while it is null, every editing method returns without
     * effect.
     */
    private TextView inputView;

    ImageView num1;
    ImageView num2;
    ImageView num3;
    ImageView numClear;
    ImageView num4;
    ImageView num5;
    ImageView num6;
    ImageView num0;
    ImageView num7;
    ImageView num8;
    ImageView num9;
    Button btnSearch;
    LinearLayout llKeyBoard;
    Button btnPickNumber;
    Button btnPickNumber2;
    Button btnPickNumberRow;
    LinearLayout llTogetherPick;

    private int maxLength;
    /**
     * Working copy of the target's text; the 11 is only the initial capacity, not a limit.
     */
    private StringBuffer inputBuffer = new StringBuffer(11);

    private Activity activity;
    /**
     * Passed to setBackgroundResource, so it holds a resource id rather than a color value; -1
     * leaves the layout's own background.
     */
    private int backgroundColor = -1;

    /**
     * -1 keeps the button text from the layout.
     */
    private int searchTextResId = -1;
    private int searchVisibility = View.VISIBLE;
    /**
     * Both pick controls start hidden; making either one visible causes onCreateView to hide the
     * search button.
     */
    private int pickNumberVisibility = View.GONE;
    private int togetherPickVisibility = View.GONE;
    private String pickNumberRowText;

    /**
     * Sent in the InputEvent posted by the search button; it stays 0 when the fragment is created
     * without arguments.
     */
    private int keyType;

    /**
     * The type is carried in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static KeyBoardFragment newInstance(int keyType) {
        KeyBoardFragment fragment = new KeyBoardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", keyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity. The activity
        // is needed in onCreateView for the navigation-bar check.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Chooses between two layouts depending on whether the device has a navigation bar; both
        // must contain every id the view binder requires.
        if (DeviceUtil.hasNavigationBar(activity)){
            rootView = inflater.inflate(R.layout.layout_keyboard, container, false);
        }else{
            rootView = inflater.inflate(R.layout.layout_keyboard_no_navbar, container, false);
        }

        // Must run before the field uses below, which would otherwise still be null.
        ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            keyType = getArguments().getInt("KEY_TYPE");
        }


        // Values stored before the view existed are applied here. A later call to
        // setBackgroundColor, setSearchTextResId or setSearchVisibility does not reach the view
        // until it is created again.
        if (backgroundColor != -1) {
            llKeyBoard.setBackgroundResource(backgroundColor);
        }

        if (searchTextResId != -1) {
            btnSearch.setText(getString(searchTextResId));
        }

        btnSearch.setVisibility(searchVisibility);
        btnPickNumber.setVisibility(pickNumberVisibility);
        llTogetherPick.setVisibility(togetherPickVisibility);

        if (!TextUtils.isEmpty(pickNumberRowText)) {
            btnPickNumberRow.setText(pickNumberRowText);
        }

        // Runs after searchVisibility is applied, so it takes precedence. For example,
        // setSearchVisibility(VISIBLE) together with setPickNumberVisibility(VISIBLE) still leaves
        // search GONE.
        if (pickNumberVisibility == View.VISIBLE || togetherPickVisibility == View.VISIBLE) {
            btnSearch.setVisibility(View.GONE);
        }

        // A long press on the clear key empties the input, the same as a short click through
        // onViewClicked. Returning true consumes the press, so no click follows on release.
        numClear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clearInputText();
                return true;
            }
        });

        return rootView;
    }

    /**
     * Set in onViewCreated and reset in onDestroyView, so the live-updating setters only touch
     * views that are bound.
     */
    private boolean viewCreated = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    /**
     * Receives every click wired by the view binder and dispatches by id: digits append, clear and
     * delete edit the text, and the action buttons post events.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.num_1:
                append('1');
                break;
            case R.id.num_2:
                append('2');
                break;
            case R.id.num_3:
                append('3');
                break;
            case R.id.num_clear:
                clear();
                break;
            case R.id.num_4:
                append('4');
                break;
            case R.id.num_5:
                append('5');
                break;
            case R.id.num_6:
                append('6');
                break;
            case R.id.num_0:
                append('0');
                break;
            case R.id.num_7:
                append('7');
                break;
            case R.id.num_8:
                append('8');
                break;
            case R.id.num_9:
                append('9');
                break;
            case R.id.num_del:
                delete();
                break;
            case R.id.btn_search:
                // isFastClick drops repeated action presses on top of the debouncing listener; a
                // dropped press posts nothing.
                if (DeviceUtil.isFastClick()) {
                    return;
                }
                BusProvider.getInstance().post(new InputEvent(keyType));
                break;
            case R.id.btn_pick_number:
            case R.id.btn_pick_number_2:
                if (DeviceUtil.isFastClick()) {
                    return;
                }
                // Both pick buttons post the same fixed type regardless of keyType, while the row
                // button posts a different one.
                BusProvider.getInstance().post(new InputEvent(3));
                break;
            case R.id.btn_pick_number_row:
                if (DeviceUtil.isFastClick()) {
                    return;
                }
                BusProvider.getInstance().post(new InputEvent(4));
                break;
        }
    }

    /**
     * 设置背景颜色
     *
     * @param color
     */
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setSearchVisibility(int visibility) {
        this.searchVisibility = visibility;
    }

    public void setSearchTextResId(int searchTextResId) {
        this.searchTextResId = searchTextResId;
    }

    /**
     * Unlike the plain setters above, this one also updates the live button once the view exists;
     * before that, onCreateView applies the stored value. It does not re-hide btnSearch.
     */
    public void setPickNumberVisibility(int pickNumberVisibility) {
        this.pickNumberVisibility = pickNumberVisibility;
        if (viewCreated) {
            btnPickNumber.setVisibility(pickNumberVisibility);
        }
    }

    public void setTogetherPickVisibility(int togetherPickVisibility) {
        this.togetherPickVisibility = togetherPickVisibility;
        if (viewCreated) {
            llTogetherPick.setVisibility(togetherPickVisibility);
        }
    }

    public void setPickNumberRowText(String pickNumberRowText) {
        this.pickNumberRowText = pickNumberRowText;
        if (viewCreated) {
            btnPickNumberRow.setText(pickNumberRowText);
        }
    }

    /**
     * 设置输入框
     *
     * @param inputView
     */
    public void setInputView(TextView inputView) {
        // Resets the buffer from the new target's current text, so typing continues from what it
        // already shows.
        this.inputView = inputView;

        if (inputBuffer.length() > 0) {
            inputBuffer.delete(0, inputBuffer.length());
        }
        inputBuffer.append(inputView.getText().toString());
        // The limit is read from the target through AndroidResourceUtils.getMaxLength; append
        // treats -1 as no limit. For example, a target showing "138" with a limit of 11 accepts
        // eight more digits.
        this.maxLength = AndroidResourceUtils.getMaxLength(inputView);
        inputView.requestFocus();
        inputView.setSelected(true);
    }

    //追加字符
    private void append(char c) {
        // Keys pressed before setInputView has attached a target are ignored.
        if (inputView == null) {
            return;
        }
        AppLog.printLong("append c = " + c);
        String currentString = inputBuffer.toString();
        if (currentString.contains("+")){
            String[] splits = currentString.split("\\+");
            if (splits.length > 1){
                if (!StringUtil.isBlank(splits[1])){
                    currentString = splits[1];
                }
            }
        }

        AppLog.printLong("maxLen = " + maxLength);
        // Compares the whole buffer length with the limit: with maxLength 11 and 11 characters
        // buffered, the digit is dropped and the view is left unchanged.
        if (maxLength == -1 || maxLength > inputBuffer.length()) {
            inputBuffer.append(c);
            inputView.setText(inputBuffer.toString());
            // Moves the caret to the end of an EditText so the next key follows the last digit; a
            // plain TextView has no selection to move.
            if (inputView instanceof EditText && inputView.length() > 0) {
                ((EditText) inputView).setSelection(inputView.length());
            }
        }
        // Runs whether or not the digit was accepted.
        inputView.setSelected(false);
    }

    public void delete() {
        if (inputView == null) {
            return;
        }

        // Rebuilds the buffer from the target's current text instead of trusting the buffer, so
        // changes made to the view elsewhere are kept. For example, a view showing "1380" becomes
        // "138".
        if (inputBuffer.length() > 0) {
            inputBuffer.delete(0, inputBuffer.length());
        }
        AppLog.printLong("inputView.getText().toString()");
        inputBuffer.append(inputView.getText().toString());
        if (inputBuffer.length() > 0) {
            // An empty target is left unchanged, apart from being deselected below.
            inputBuffer.deleteCharAt(inputBuffer.length() - 1);
            inputView.setText(inputBuffer.toString());
            if (inputView instanceof EditText && inputView.length() > 0) {
                ((EditText) inputView).setSelection(inputView.length());
            }

        }
        inputView.setSelected(false);
    }

    /**
     * 清空输入框的方法
     */
    public void clearInputText() {
        if (inputView == null) {
            return;
        }
        // Buffer and view are both emptied, so the next append starts from nothing.
        if (inputBuffer.length() > 0) {
            inputBuffer.delete(0, inputBuffer.length());
        }
        inputView.setText("");
        inputView.setSelected(false);
    }

    //清除所有字符
    public void clear() {
        // A short click on the clear key arrives here and has the same effect as the long press.
        clearInputText();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound fields; viewCreated is then reset so the setters stop writing to views
        // that no longer exist.
        ButterKnife.unbind(KeyBoardFragment.this);
        viewCreated = false;
    }
}
