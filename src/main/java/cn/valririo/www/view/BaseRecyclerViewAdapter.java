/*
 * Provides a generic RecyclerView adapter base that appends an optional load-more footer row after
 * the subclass's data rows and fires a load-more callback on scroll. Subclasses supply view types,
 * holders and binding through getViewType, createHolder and bindHolder. This class routes the
 * footer type to its own holder and installs the item click listener. Callers drive a shared load
 * state with loadMoreStart, loadMoreSuccess, loadMoreFail and loadMoreEnd, each of which sets the
 * state and then inserts or refreshes the footer. The scroll listener registered in the
 * constructor reads that same state, so more data is requested only after a success or failure has
 * been reported.
 */
package cn.valririo.www.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.valririo.www.log.AppLog;
import cn.valririo.www.resource.R;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved view type for the footer row, so a subclass's getViewType must never return -1 or
     * its rows would be bound as footers.
     */
    public final int TYPE_FOOTER = -1;

    /**
     * Load-more state values stored in mLoadMoreState; it starts at STATE_NONE and no setter in
     * this class returns it there.
     */
    private final int STATE_LOAD_START = 0;
    private final int STATE_LOAD_SUCCESS = 1;
    private final int STATE_LOAD_FAIL = 2;
    private final int STATE_LOAD_END = 3;
    private final int STATE_NONE = 4;

    protected OnLoadMoreListener mLoadMoreListener;

    protected OnItemClickListener mOnItemClickListener;

    protected OnItemLongClickListener mOnItemLongClickListener;

    protected List<T> mDataList;

    /**
     * Master switch for the footer; when false, the item count and the load-state methods never
     * add or notify a footer row.
     */
    private boolean isShowFooter = false;
    private int mLoadMoreState = STATE_NONE;
    /**
     * Records that notifyItemInserted has already been sent for the footer, so later state changes
     * refresh that row rather than insert another one.
     */
    private boolean mFooterInserted = false;

    public BaseRecyclerViewAdapter(List<T> dataList, RecyclerView recyclerView) {
        mDataList = dataList;
        // When scrolling stops within the last three items, ask the listener to load more
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only SUCCESS or FAIL pass this check, so nothing is requested before the
                    // first report, while a load is running, or after the end is reached.
                    if (mLoadMoreState != STATE_LOAD_END && mLoadMoreState != STATE_LOAD_START && mLoadMoreState != STATE_NONE) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        int lastVisibleItem;
                        if (layoutManager instanceof GridLayoutManager) {
                            lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                            // Staggered grids report one last-visible position per span, and the
                            // largest of them stands for the bottom of the list.
                            int[] lastItemPositionList = new int[staggeredGridLayoutManager.getSpanCount()];
                            staggeredGridLayoutManager.findLastVisibleItemPositions(lastItemPositionList);
                            lastVisibleItem = findMax(lastItemPositionList);
                        } else {
                            // Any manager that is neither grid type must be a LinearLayoutManager
                            // for this cast to work.
                            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        }
                        // With 20 data rows plus a footer, getItemCount is 21, so the callback
                        // fires once the last visible position is 18 or more; the child count
                        // check keeps an empty list from triggering it.
                        if (layoutManager.getChildCount() > 0 && lastVisibleItem >= layoutManager.getItemCount() - 3) {
                            AppLog.printJoined("chl", "讲道理是要加载更多了");
                            if (mLoadMoreListener != null) {
                                mLoadMoreListener.onLoadMore();
                            }
                        }
                    }
                }
            }
        });
    }

    public abstract int getViewType(int position);

    public abstract void bindHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType);

    public void setShowFooter(boolean showFooter) {
        isShowFooter = showFooter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Replaces the list reference and refreshes every row, footer included, without touching the
     * load state.
     */
    public void setDataList(List<T> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_layout, parent, false);
            return new FooterViewHolder(view);
        }

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            Context context = footerViewHolder.loadTv.getContext();
            // Holders are recycled, so visibility is reset here before a SUCCESS state may hide
            // the footer again.
            footerViewHolder.itemView.setVisibility(View.VISIBLE);
            if (mLoadMoreState == STATE_LOAD_START) {
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.loadTv.setText(context.getString(R.string.start_loading));
            } else if (mLoadMoreState == STATE_LOAD_SUCCESS) {
                footerViewHolder.itemView.setVisibility(View.GONE);
            } else if (mLoadMoreState == STATE_LOAD_FAIL) {
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.loadTv.setText(context.getString(R.string.fail_loaded));
            } else {
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.loadTv.setText(context.getString(R.string.no_more_data));
            }
        } else {
            // The listener is reinstalled on each bind and reads getLayoutPosition at click time,
            // so the reported position follows the current layout rather than the position passed
            // to this call.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.getLayoutPosition());
                    }
                }
            });

            bindHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so only the footer can appear.
        int size = mDataList == null ? 0 : mDataList.size();
        return needShowFooter() ? size + 1 : size;
    }

    /**
     * Valid only for data positions 0 to size minus 1, not for the footer position.
     */
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer always occupies the final position, after every data row.
        if (needShowFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return getViewType(position);
        }
    }

    private boolean needShowFooter() {
        // Because the state starts at NONE, the footer stays out of the count until one of the
        // loadMore methods has been called.
        return isShowFooter && mLoadMoreState != STATE_NONE;
    }

    public void loadMoreSuccess() {
        mLoadMoreState = STATE_LOAD_SUCCESS;
        showFooter();
    }

    public void loadMoreFail() {
        mLoadMoreState = STATE_LOAD_FAIL;
        showFooter();
    }

    public void loadMoreEnd() {
        mLoadMoreState = STATE_LOAD_END;
        showFooter();
    }

    /**
     * Putting the state at START also stops the scroll listener from asking again until success or
     * failure is reported.
     */
    public void loadMoreStart() {
        mLoadMoreState = STATE_LOAD_START;
        showFooter();
    }

    /**
     * Callers set mLoadMoreState first, so getItemCount already includes the footer when this
     * runs.
     */
    private void showFooter() {
        if (isShowFooter) {
            // If a footer row has already been inserted it is refreshed; otherwise one is
            // inserted at the end.
            if (mFooterInserted) {
                notifyItemChanged(getItemCount() - 1);
            } else {
                mFooterInserted = true;
                // For example, with 10 data rows the count is already 11, so the footer is
                // announced as inserted at position 10.
                notifyItemInserted(getItemCount() - 1);
            }
        }
    }

    private void hideFooter() {
        if (isShowFooter) {
            notifyItemRemoved(getItemCount());
        }
    }

    private boolean hasFooterView() {
        return getItemCount() > mDataList.size();
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    /**
     * Reads the first element before looping, so the array must hold at least one entry; for
     * positions 3, 7 and 5 it returns 7.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
