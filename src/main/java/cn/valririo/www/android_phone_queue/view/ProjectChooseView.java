/*
 * Vertical LinearLayout that inflates a title TextView and a RecyclerView, then lists the project
 * names of a list of SyncQueueNumberTypeSetting, one row each. A tap on a row reaches the
 * adapter's single OnClickListener, which reads the row position stored in the view's tag. From
 * there it goes to the forwarding listener set up in init, and then to the outer
 * ItemClickListener, if one has been set. The outer listener is looked up at click time, so it may
 * be set before or after the data.
 */
package cn.valririo.www.android_phone_queue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;

import java.util.List;

public class ProjectChooseView extends LinearLayout {
    private TextView titleView;
    private ProjectAdapter adapter;
    private ItemClickListener listener;

    public ProjectChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // init must run in the constructor: setDataList and setTitle use adapter and titleView
        // without checking for null.
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's views directly under this
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_project_choose, this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter = new ProjectAdapter());
        // This inner listener reads the outer field on each click, so calls to
        // setOnItemClickListener take effect for rows already shown.
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
    }

    /**
     * The adapter keeps this list reference. Later changes to the same list only show up after
     * another setDataList call, which triggers the full refresh.
     */
    public void setDataList(List<SyncQueueNumberTypeSetting> dataList) {
        adapter.setDataList(dataList);
    }

    public void setTitle(String content) {
        titleView.setText(content);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Raw Adapter type, so onBindViewHolder has to cast each holder back to ProjectViewHolder.
     */
    class ProjectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private List<SyncQueueNumberTypeSetting> dataList;
        private ProjectChooseView.ItemClickListener clickListener;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemView((ProjectViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public void setDataList(List<SyncQueueNumberTypeSetting> dataList) {
            this.dataList = dataList;
            // Rebinds every visible row, which also refreshes each row's position tag.
            notifyDataSetChanged();
        }

        public ProjectViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_choose, parent, false);
            // One listener instance, the adapter itself, serves every row; it finds out which row
            // was tapped from the tag set in bindItemView.
            itemView.setOnClickListener(this);
            return new ProjectViewHolder(itemView);
        }

        public void bindItemView(ProjectViewHolder holder, int position) {
            // The tag is the position boxed as an Integer at bind time. Rebinding a recycled view
            // overwrites it, so it tracks the row the view currently shows.
            holder.itemView.setTag(position);
            holder.nameView.setText(dataList.get(position).getProjectName());
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows, so bindItemView is never reached with a null list.
            return dataList != null ? dataList.size() : 0;
        }

        public void setOnItemClickListener(ProjectChooseView.ItemClickListener onItemClickListener) {
            this.clickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Unboxes the Integer tag set in bindItemView back to an int position.
                clickListener.onItemClick(v, (int) v.getTag());
            }
        }
    }

    class ProjectViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public ProjectViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.projectName);
        }
    }
}
