package cn.valririo.www.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.valririo.www.resource.R;

/**
 * 列表底部"加载更多"行：进度条与提示文字
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    public final ProgressBar progressBar;
    public final TextView loadTv;

    /**
     * Both views are looked up once and kept; the layout must contain load_progress_bar and
     * load_tv.
     */
    public FooterViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.load_progress_bar);
        loadTv = (TextView) itemView.findViewById(R.id.load_tv);
    }
}
