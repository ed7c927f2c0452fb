/*
 * List adapter for category options that highlights one selected row. Each row shows the category
 * name and a marker when RamStatic.categoryOptionMap holds a non-empty sub-category list for the
 * category's uid. It also shows a count badge taken from the size of that uid's set in
 * QueueSettingCache.categoryProductUids. The starting selection of -1 highlights no row, and
 * setSelectedPosition redraws only when the position actually changes.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.SdkCategoryOption;

import java.util.List;
import java.util.TreeSet;

import me.grantland.widget.AutofitTextView;

/**
 * 分类列表适配器
 */

public class CategoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SdkCategoryOption> categories;
    /**
     * -1 means no row is selected, since no position matches it.
     */
    private int selectedPosition = -1;

    public CategoryAdapter(Context context, List<SdkCategoryOption> categories) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_main_ctg, parent, false);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        SdkCategoryOption category = categories.get(position);
        // Name and sub-category marker are rebound only when the holder shows a different category
        // object. Highlight and badge are worked out on every call because they depend on state
        // that can change while the category stays the same.
        if (viewHolder.category == null || viewHolder.category != category) {
            viewHolder.bindData(category);
        }

        if (position == selectedPosition) {
            convertView.setActivated(true);
        } else {
            convertView.setActivated(false);
        }

        long categoryUid = category.getSdkCategory().getUid();
        // A missing or empty set hides the badge; for example, a set of 3 product uids shows "3".
        TreeSet<Long> relateUidSet = QueueSettingCache.categoryProductUids.get(categoryUid);
        AppLog.printLong("categoryUid = " + categoryUid + ", relateUidSet = " + relateUidSet);
        if (relateUidSet != null && relateUidSet.size() != 0) {
            viewHolder.numTv.setText(String.valueOf(relateUidSet.size()));
            viewHolder.numTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.numTv.setVisibility(View.GONE);
        }

        convertView.setTag(viewHolder);

        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Skipping the redraw when the position is unchanged avoids rebuilding every visible row
        // for a repeated tap.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        ImageView hasSubCtgIv;
        AutofitTextView nameTv;
        TextView numTv;

        SdkCategoryOption category;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The holder keeps the bound category so getView can tell whether a recycled row already
         * shows it.
         */
        void bindData(SdkCategoryOption category) {
            nameTv.setText(category.getSdkCategory().getName());
            this.category = category;
            if (ListUtil.isNotEmpty(RamStatic.categoryOptionMap.get(category.getSdkCategory().getUid()))) {
                hasSubCtgIv.setVisibility(View.VISIBLE);
            } else {
                hasSubCtgIv.setVisibility(View.INVISIBLE);
            }
        }
    }

}
