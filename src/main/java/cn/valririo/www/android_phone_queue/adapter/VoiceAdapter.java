/*
 * Lists broadcast voice entries as rows whose checkbox shows each entry's content. The checkbox
 * state is read from, and written back to, the entry's select flag as 1 or 0. Each row's position
 * is stored as its view tag, so a tap on the whole row reaches onClick and then the item click
 * listener with that position. Taps on the ll_play child reach the item child click listener
 * through VoiceVH, which holds this adapter for that lookup.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.queue.BroadCastVoiceEntity;

import java.util.List;

public class VoiceAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private List<BroadCastVoiceEntity> dataList;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;

    public VoiceAdapter(Context context, List<BroadCastVoiceEntity> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public VoiceVH createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_broadcast_voice, parent, false);
        VoiceVH holder = new VoiceVH(view);
        // The holder reads the child click listener from this adapter when a tap happens.
        holder.setAdapter(this);
        // One listener serves all rows; the row's position comes from its tag.
        view.setOnClickListener(this);
        return holder;
    }

    public void bindHolder(final VoiceVH holder, final int position) {
        // Runs on every bind, so the ll_play listener is replaced each time.
        holder.setChildClickListener(R.id.ll_play);

        // onClick unboxes this tag back to an int.
        holder.itemView.setTag(position);

        holder.cbSelect.setText(dataList.get(position).getContent());
        // drop the listener of a recycled holder so setChecked does not update its old item
        holder.cbSelect.setOnCheckedChangeListener(null);
        holder.cbSelect.setChecked(dataList.get(position).isSelect() == 1);
        // Writes to the entry at the position given to this bind.
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataList.get(position).setSelect(isChecked ? 1 : 0);
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VoiceVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The cast unboxes the Integer position stored by bindHolder.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public OnItemChildClickListener getItemChildClickListener() {
        return itemChildClickListener;
    }

    public void setItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(VoiceAdapter adapter, View view, int position);
    }


}
