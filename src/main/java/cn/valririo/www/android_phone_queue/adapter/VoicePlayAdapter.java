/*
 * Lists broadcast voice entries as rows showing each entry's content. Each row's position is
 * stored as its view tag, and a single click listener on every row reports the tapped row's view
 * and position to the listener given to setItemClickListener.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.queue.BroadCastVoiceEntity;

import java.util.List;

public class VoicePlayAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private List<BroadCastVoiceEntity> dataList;
    private OnVoicePlayItemClickListener itemClickListener;

    public VoicePlayAdapter(Context context, List<BroadCastVoiceEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public VoicePlayVH createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_voice_play, parent, false);
        VoicePlayVH holder = new VoicePlayVH(view);
        // One listener serves all rows; the row's position comes from its tag.
        view.setOnClickListener(this);
        return holder;
    }

    public void bindHolder(final VoicePlayVH holder, final int position) {
        // onClick unboxes this tag back to an int.
        holder.itemView.setTag(position);
        String text = dataList.get(position).getContent();

        holder.tvTitle.setText(text);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VoicePlayVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // With no listener set, taps are ignored.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setItemClickListener(OnVoicePlayItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public interface OnVoicePlayItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class VoicePlayVH extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public VoicePlayVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
