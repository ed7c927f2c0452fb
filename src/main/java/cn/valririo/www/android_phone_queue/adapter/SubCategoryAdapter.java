/*
 * Shows category options as rows with the category name and, when nonzero, a count of related
 * product uids from QueueSettingCache. The row at the selected position is activated, and in cart
 * sale mode 3 the row with category uid -1 is disabled. Rows are inflated only when no recycled
 * view is offered, and each keeps a ViewHolder as its tag.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.vo.SdkCategoryOption;

import java.util.List;
import java.util.TreeSet;

import me.grantland.widget.AutofitTextView;

/**
 * 子分类adapter
 */
public class SubCategoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SdkCategoryOption> options;
    /**
     * -1 matches no position, so no row is activated while it holds.
     */
    private int selectedPosition = -1;

    public SubCategoryAdapter(Context context, List<SdkCategoryOption> options) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.options = options;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // options must not be null; it is used here without a check.
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_main_sub_ctg, parent, false);
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        // A freshly inflated view has no tag, so its holder is created here and saved as the tag
        // at the end of getView.
        if (holder == null) {
            holder = new ViewHolder(view);
        }
        SdkCategoryOption option = options.get(position);
        // Identity comparison: the name is rebound only when the holder gets a different option
        // object.
        if (holder.option == null || holder.option != option) {
            holder.bind(option);
        }

        if (position == selectedPosition) {
            view.setActivated(true);
        } else {
            view.setActivated(false);
        }

        long categoryUid = option.getSdkCategory().getUid();
        // The badge shows the size of the category's uid set; a missing or empty set hides it.
        TreeSet relateUidSet = QueueSettingCache.categoryProductUids.get(categoryUid);
        AppLog.printLong("categoryUid = " + categoryUid + ", relateUidSet = " + relateUidSet);
        if (relateUidSet != null && relateUidSet.size() != 0) {
            holder.numTv.setText(String.valueOf(relateUidSet.size()));
            holder.numTv.setVisibility(View.VISIBLE);
        } else {
            holder.numTv.setVisibility(View.GONE);
        }

        // Enabled state is set on every call because views are recycled; for example a row reused
        // for uid -1 in sale mode 3 must become disabled.
        if (RamStatic.shoppingCart.saleMode == 3) {
            if (categoryUid == -1) {
                view.setEnabled(false);
            } else {
                view.setEnabled(true);
            }
        } else {
            view.setEnabled(true);
        }

        view.setTag(holder);
        return view;
    }

    class ViewHolder {
        AutofitTextView nameTv;
        TextView numTv;
        SdkCategoryOption option;

        ViewHolder(View view) {
            // Fills nameTv and numTv from the row's views.
            ButterKnife.bind(this, view);
        }

        void bind(SdkCategoryOption option) {
            nameTv.setText(option.getSdkCategory().getName());

            this.option = option;
        }
    }
}
