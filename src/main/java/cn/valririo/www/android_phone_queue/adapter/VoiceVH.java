/*
 * Holds a voice row's checkbox and its owning VoiceAdapter. setChildClickListener finds a child
 * view by id, makes it clickable and forwards its taps to the adapter's child click listener with
 * the holder's current layout position.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class VoiceVH extends RecyclerView.ViewHolder {
    CheckBox cbSelect;

    private VoiceAdapter adapter;

    public VoiceVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    /**
     * An id not found in the row is ignored. Returns this for chaining. setAdapter must have been
     * called before a tap arrives.
     */
    public VoiceVH setChildClickListener(int type) {
        View view = itemView.findViewById(type);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, not when the listener was set.
                    if (adapter.getItemChildClickListener() != null) {
                        adapter.getItemChildClickListener().onItemChildClick(adapter, view, getLayoutPosition());
                    }
                }
            });
        }
        return this;
    }

    public void setAdapter(VoiceAdapter adapter) {
        this.adapter = adapter;
    }
}
