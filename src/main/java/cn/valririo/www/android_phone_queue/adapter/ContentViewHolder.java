/*
 * Holds one row's views, looked up once when the holder is made, and sends icon taps back to the
 * owning ContentAdapter. An id missing from the inflated layout leaves its field null, which lets
 * both row layouts use this class. Each tap asks the adapter for its current ItemClickListener and
 * passes the holder's adapter position.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.valririo.www.android_phone_queue.valririo.R;

public class ContentViewHolder extends RecyclerView.ViewHolder {

    /**
     * ContentAdapter sets this right after construction; a tap before that would read a null
     * adapter.
     */
    private ContentAdapter adapter;


    public ContentViewHolder(View view) {
        super(view);
        tvTableNumber= view.findViewById(R.id.tv_table_number);
        tvPeopleNumber= view.findViewById(R.id.tv_people_number);
        tvWaitingTime= view.findViewById(R.id.tv_waiting_time);
        tvPickTime= view.findViewById(R.id.tv_pick_time);
        tvCallTimes= view.findViewById(R.id.tv_call_times);
        ivEating= view.findViewById(R.id.iv_eating);
        ivCallNumber= view.findViewById(R.id.iv_call_number);
        ivPassNumber= view.findViewById(R.id.iv_pass_number);
        ivReEating= view.findViewById(R.id.iv_re_eating);
        ivStatus= view.findViewById(R.id.iv_status);
        ivCancel= view.findViewById(R.id.iv_cancel);
    }
    TextView tvTableNumber;
    TextView tvPeopleNumber;
    TextView tvWaitingTime;
    TextView tvPickTime;
    TextView tvCallTimes;
    ImageView ivEating;
    ImageView ivCallNumber;
    ImageView ivPassNumber;
    ImageView ivReEating;
    ImageView ivStatus;
    ImageView ivCancel;

    /**
     * Safe to call on every bind because setOnClickListener replaces the earlier listener rather
     * than adding another one; it returns this so calls can be chained.
     */
    public ContentViewHolder bindClickListeners(int id) {
        final View view = itemView.findViewById(id);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContentAdapter.ItemClickListener ItemClickListener = adapter.getItemClickListener();
                    if (ItemClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is
                        // being removed, so listeners should check for it.
                        ItemClickListener.onItemClick(adapter, view, getAdapterPosition());
                    }
                }
            });
        }
        return this;
    }

    public void setAdapter(ContentAdapter adapter) {
        this.adapter = adapter;
    }


}
