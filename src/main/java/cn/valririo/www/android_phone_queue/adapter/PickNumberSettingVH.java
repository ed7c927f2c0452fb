/*
 * Holds one row of the pick-number settings list. For view type 0, its table-number prefix, delete
 * label and three edit fields are bound through ButterKnife; other view types leave them null.
 * setChildClickListener makes a child view clickable and forwards its taps to the adapter's item
 * click listener with the holder's layout position. setAdapter must have been called before any
 * such tap arrives.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class PickNumberSettingVH extends RecyclerView.ViewHolder {
    TextView tvTableNumberPre;
    TextView tvDelete;
    EditText edFrom;
    EditText edTo;
    EditText edMaxTableCount;
    private PickNumberSettingAdapter adapter;

    public PickNumberSettingVH(View itemView, int viewType) {
        super(itemView);
        if (viewType == 0) {
            // Only type 0 rows contain the bound views, so other types skip binding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * type is a view id; an id not found in the row is ignored. Returns this so calls can be
     * chained.
     */
    public PickNumberSettingVH setChildClickListener(int type) {
        View view = itemView.findViewById(type);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapter.getItemClickListener() != null) {
                        adapter.getItemClickListener().onItemClick(adapter, view, getLayoutPosition());
                    }
                }
            });
        }
        return this;
    }

    public void setAdapter(PickNumberSettingAdapter adapter) {
        this.adapter = adapter;
    }
}
