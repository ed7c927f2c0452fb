/*
 * Edits the list of queue number types in a RecyclerView: one editable row per
 * SyncQueueNumberTypeSetting, followed by a footer row that holds the views passed to
 * addFooterView. Typing into a row's min people, max people and max table count fields writes
 * straight into dataList. Each field's text watcher is attached only while the field has focus, so
 * the setText calls made while binding do not overwrite data. Touching a field sends input through
 * the supplied TextInputListener instead of the field's own handling, and only when isEditable
 * allows it.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.settings.TextInputListener;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;
import cn.valririo.www.util.DecimalUtil;

import java.util.List;

public class PickNumberSettingAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<SyncQueueNumberTypeSetting> dataList;
    private TextInputListener keyboardHelper;
    private ItemClickListener itemClickListener;
    private LinearLayout footerLayout;
    /**
     * Loaded from letter_array; entry i becomes the prefix of the type added at index i, so with
     * the cap of 6 types the array needs at least 6 entries.
     */
    private String[] letters;

    public PickNumberSettingAdapter(Context mContext, List<SyncQueueNumberTypeSetting> dataList, TextInputListener keyboardHelper) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.keyboardHelper = keyboardHelper;

        letters = mContext.getResources().getStringArray(R.array.letter_array);
    }

    @Override
    public int getItemViewType(int position) {
        // The row just after the data is the footer (type 1), and every other row is a setting
        // row.
        if (position == dataList.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    public PickNumberSettingVH createSettingHolder(ViewGroup parent, int viewType) {
        int intType = 0;
        View view;
        // The footer row uses the single footerLayout built by addFooterView, so that layout must
        // exist before the footer holder is created.
        if (viewType == 1) {
            intType = 1;
            view = footerLayout;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pick_number_setting, parent, false);
        }
        PickNumberSettingVH pickNumberSettingVH = new PickNumberSettingVH(view, intType);

        pickNumberSettingVH.setAdapter(this);
        return pickNumberSettingVH;
    }

    public void bindSettingHolder(final PickNumberSettingVH contentViewHolder, final int position) {
        if (contentViewHolder.getItemViewType() == 1) {
            return;
        }
        contentViewHolder.setChildClickListener(R.id.tv_delete);

        // Clearing focus first fires the previous bind's focus listener, which removes its
        // watcher. The setText calls below then run with no watcher attached and cannot write this
        // row's values into another position's setting when the holder is recycled.
        if (contentViewHolder.edFrom.hasFocus()){
            contentViewHolder.edFrom.clearFocus();
        }
        if (contentViewHolder.edTo.hasFocus()){
            contentViewHolder.edTo.clearFocus();
        }
        if (contentViewHolder.edMaxTableCount.hasFocus()){
            contentViewHolder.edMaxTableCount.clearFocus();
        }

        contentViewHolder.tvTableNumberPre.setText(dataList.get(position).getTablePrefix());
        contentViewHolder.edFrom.setText(String.valueOf(dataList.get(position).getMinPeopleNumber()));
        contentViewHolder.edTo.setText(String.valueOf(dataList.get(position).getMaxPeopleNumber()));
        contentViewHolder.edMaxTableCount.setText(String.valueOf(dataList.get(position).getMaxTableCount()));

        // Installs new focus and touch listeners that capture this position, replacing the ones
        // from the previous bind.
        attachWatchers(contentViewHolder,position);

        // Moves the cursor to the end of each number.
        contentViewHolder.edFrom.setSelection(contentViewHolder.edFrom.getText().length());
        contentViewHolder.edTo.setSelection(contentViewHolder.edTo.getText().length());
        contentViewHolder.edMaxTableCount.setSelection(contentViewHolder.edMaxTableCount.getText().length());

    }

    private void attachWatchers(final PickNumberSettingVH vh, final int pos) {

        TextWatcher edFromWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text stores 0; any other text must parse as an int, so "12" stores 12,
                // while non-digit or out-of-range text throws NumberFormatException.
                if (TextUtils.isEmpty(s.toString())){
                    dataList.get(pos).setMinPeopleNumber(0);
                }else {
                    dataList.get(pos).setMinPeopleNumber(Integer.parseInt(s.toString()));
                }
            }
        };
        TextWatcher edToWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    dataList.get(pos).setMaxPeopleNumber(0);
                }else {
                    dataList.get(pos).setMaxPeopleNumber(Integer.parseInt(s.toString()));
                }
            }
        };

        TextWatcher edMaxTableCountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())){
                    dataList.get(pos).setMaxTableCount(0);
                }else {
                    dataList.get(pos).setMaxTableCount(Integer.parseInt(s.toString()));
                }
            }
        };

        // A watcher lives only while its field has focus: gaining focus attaches this row's
        // watcher and losing focus detaches it, so each add is paired with a remove.
        vh.edFrom.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    vh.edFrom.addTextChangedListener(edFromWatcher);
                }else {
                    vh.edFrom.removeTextChangedListener(edFromWatcher);
                }
            }
        });

        vh.edTo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    vh.edTo.addTextChangedListener(edToWatcher);
                }else {
                    vh.edTo.removeTextChangedListener(edToWatcher);
                }
            }
        });

        vh.edMaxTableCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    vh.edMaxTableCount.addTextChangedListener(edMaxTableCountWatcher);
                }else {
                    vh.edMaxTableCount.removeTextChangedListener(edMaxTableCountWatcher);
                }

            }
        });
        // Always returns true, which consumes the touch so the field's own touch handling does not
        // run. The listener runs for each MotionEvent of a gesture. When the row is editable,
        // keyboardHelper is pointed at this field and clearInput is called on it.
        vh.edFrom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isEditable(pos)){
                    keyboardHelper.bindInput(vh.edFrom);
                    keyboardHelper.clearInput();
                    return true;
                }else {
                    return true;
                }
            }
        });
        vh.edTo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isEditable(pos)) {
                    keyboardHelper.bindInput(vh.edTo);
                    keyboardHelper.clearInput();
                    return true;
                }else {
                    return true;
                }

            }
        });

        vh.edMaxTableCount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isEditable(pos)) {
                    keyboardHelper.bindInput(vh.edMaxTableCount);
                    keyboardHelper.clearInput();
                    return true;
                } else {
                    return true;
                }
            }
        });
    }

    /**
     * A row at or past the backup list's size has no backed-up entry and is always editable, and
     * so is a row flagged delete; with 3 backed-up types, pos 3 returns true without a query. For
     * an existing row the project name comes from the backup entry at the same index, so dataList
     * and numberTypeSettingsBackup must stay index-aligned. If the record table has pending
     * numbers for that project, a toast is shown and false is returned.
     */
    public boolean isEditable(int pos){
        if (pos>=QueueSettingCache.numberTypeSettingsBackup.size()){//添加的时候直接可以编辑
            return true;
        }else {
            if (dataList.get(pos).isDelete()){
                return true;
            }
            final String projectName = QueueSettingCache.numberTypeSettingsBackup.get(pos).getProjectName();
            if (QueueNumberRecordTable.getInstance().findPendingByProject(projectName).size()>0) {
                ManagerApp.getInstance().showToastMessageDefault(mContext.getString(R.string.edit_table_setting_warning));
                return false;
            }else {
                return true;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSettingHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSettingHolder((PickNumberSettingVH) holder, position);
    }


    /**
     * Must run before the adapter is counted, because getItemCount reads footerLayout. The wrapper
     * is created on the first call, and each view passed in is appended to it and must contain
     * btn_add.
     */
    public void addFooterView(View view) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(view.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        view.findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cap of 6 keeps letters[dataList.size()] within the first six entries; with 2
                // types, the new one gets letters[2]. RamStatic.valririoAccount must be set to
                // supply the user id.
                if (dataList.size() < 6) {//取号类型最多6种
                    final int userId= RamStatic.valririoAccount.getUserId();
                    dataList.add( new SyncQueueNumberTypeSetting(userId,DecimalUtil.generateUid(), letters[dataList.size()], AppSettings.industryCode));
                    // Rebinds every row, including the new one, whose index is past the backup
                    // size and so is editable.
                    notifyDataSetChanged();
                } else {
                    ManagerApp.getInstance().showToastMessageDefault("添加的类型已达上限！");
                }

            }
        });
        footerLayout.addView(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; otherwise footerLayout must already exist. Only the row at
        // index dataList.size() is typed as the footer, so the count assumes footerLayout has a
        // single child.
        return dataList == null ? 0 : dataList.size() + footerLayout.getChildCount();
    }


    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * The adapter stores the listener here; setting it any time before a tap is enough.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Item的点击监听事件
     */
    public interface ItemClickListener {
        public void onItemClick(PickNumberSettingAdapter adapter, View view, int position);
    }
}
