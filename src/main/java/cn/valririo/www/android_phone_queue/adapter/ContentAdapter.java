/*
 * Shows a list of queue-number records as RecyclerView rows. The mode given at construction picks
 * both the row layout (0 inflates item_content, 1 inflates item_content_history) and the binding
 * branch. onCreateViewHolder inflates the layout and links each ContentViewHolder back to this
 * adapter. onBindViewHolder formats the record into the holder's views, and the text and button
 * images also depend on the global AppSettings.industryCode. Taps on a row's action icons reach
 * the ItemClickListener through the holder, and whole-row taps go to the ViewClickListener.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.vo.web_order.Item;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor keeps the caller's own list, not a copy, so the caller changes that list and
     * then notifies the adapter; getItemCount treats null as an empty list.
     */
    private ArrayList<SyncQueueNumberRecord> records;
    private ItemClickListener itemClickListener;
    private ViewClickListener viewClickListener;
    /**
     * Fixed for the adapter's lifetime; only 0 and 1 are handled when inflating and when binding.
     */
    private int mode;

    public ContentAdapter(Context context, ArrayList<SyncQueueNumberRecord> queueNumberRecords,int mode) {
        this.context = context;
        records = queueNumberRecords;
        this.mode=mode;
    }

    /**
     * Any mode other than 0 or 1 leaves view null, and RecyclerView.ViewHolder rejects a null item
     * view with an exception, so mode must be 0 or 1.
     */
    public ContentViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (mode){
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_content, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_content_history, parent, false);
                break;
        }
        ContentViewHolder contentViewHolder = new ContentViewHolder(view);
        // The row click listener is attached only when a holder is created, so
        // setOnViewClickListener must be called before rows are first laid out; holders made
        // earlier never receive it.
        if (viewClickListener != null) {
            contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewClickListener.onViewClick(view);
                }
            });
        }
        // The holder looks up the ItemClickListener on this adapter at tap time, so it needs this
        // link before any icon is tapped.
        contentViewHolder.setAdapter(this);
        return contentViewHolder;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ContentViewHolder) holder, position);
    }

    public void bindItem(ContentViewHolder holder, int position) {
        // The tag holds the position from this bind for whoever handles the row click; it is
        // refreshed on every bind because holders are recycled.
        holder.itemView.setTag(position);
        // All five icons are wired on every bind even though a layout may lack some of them;
        // bindClickListeners skips ids it cannot find in the row.
        holder.bindClickListeners(R.id.iv_call_number);
        holder.bindClickListeners(R.id.iv_pass_number);
        holder.bindClickListeners(R.id.iv_eating);
        holder.bindClickListeners(R.id.iv_re_eating);
        holder.bindClickListeners(R.id.iv_cancel);

        final SyncQueueNumberRecord record = records.get(position);
        String queueNumberPrefix = record.getQueueNumberPrefix();
        int queueNumber = record.getQueueNumber();
        final StringBuilder queueNumberText = new StringBuilder();
        queueNumberText.append(queueNumberPrefix);
        // Pads single-digit numbers to two digits: prefix "A" with 7 gives "A07" and with 12 gives
        // "A12"; larger numbers keep all their digits.
        if (queueNumber < 10)
            queueNumberText.append("0");
        queueNumberText.append(queueNumber);
        holder.tvTableNumber.setText(queueNumberText.toString());

        String webOrderNo = record.getWebOrderNo();

        switch (mode){
            case 0:
                // Industry 1 shows the party size; industry 4 shows ordered product names for
                // web orders and hides the field for walk-ins.
                if (AppSettings.industryCode == 1) {
                    holder.tvPeopleNumber.setVisibility(View.VISIBLE);
                    holder.tvPeopleNumber.setText(context.getString(R.string.eating_number, record.getCurrentPeopleNumber()));
                } else if (AppSettings.industryCode == 4) {
                    if (TextUtils.isEmpty(webOrderNo)) {
                        holder.tvPeopleNumber.setVisibility(View.GONE);
                    } else {
                        holder.tvPeopleNumber.setVisibility(View.VISIBLE);
                        // Web-order records must carry a non-null item list here; names are joined
                        // one per line, so items Tea and Cake show as "Tea\nCake".
                        List<Item> items = record.getOrderItems();
                        final StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < items.size(); i++) {
                            Item item = items.get(i);
                            sb.append(item.getProductName());
                            if (i != items.size() - 1)//不是最后一个加换行符
                                sb.append("\n");
                        }
                        holder.tvPeopleNumber.setText(sb.toString());
                    }
                }

                // An empty result from formatWaitingTime, for example when the pick time cannot be
                // parsed, hides the text but keeps its space because the view is set to INVISIBLE.
                final String time = formatWaitingTime(record);
                if (TextUtils.isEmpty(time)) {
                    holder.tvWaitingTime.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvWaitingTime.setVisibility(View.VISIBLE);
                    String str = context.getResources().getString(R.string.wating_time);
                    holder.tvWaitingTime.setText(String.format(str, time));
                }
                int imgId1;
                // The eating button image depends on the industry, and in industry 4 also on
                // whether the record has a web order.
                if (AppSettings.industryCode == 4) {
                    if (TextUtils.isEmpty(webOrderNo)) {
                        imgId1 = R.drawable.daodian_normal_button;
                    } else {
                        imgId1 = R.drawable.jiedai_normal_button;
                    }
                } else if (AppSettings.industryCode == 8) {
                    imgId1 = R.drawable.daodian_leisure_button;
                } else {
                    imgId1 = R.drawable.jiucan_normal_button;
                }
                holder.ivEating.setImageResource(imgId1);

                int n = record.getCallTimes();
                // The badge is hidden when there are no calls, and counts above 9 are shown as
                // "9", so 12 calls displays 9.
                holder.tvCallTimes.setVisibility(n == 0 ? View.INVISIBLE : View.VISIBLE);
                if (n <= 9) {
                    holder.tvCallTimes.setText(String.valueOf(record.getCallTimes()));
                } else {
                    holder.tvCallTimes.setText("9");
                }
                break;
            case 1:
                // In history mode industry 4 always hides this field, whereas the current list
                // shows web-order items in it.
                if (AppSettings.industryCode == 1) {
                    holder.tvPeopleNumber.setVisibility(View.VISIBLE);
                    holder.tvPeopleNumber.setText(context.getString(R.string.eating_number, record.getCurrentPeopleNumber()));
                } else if (AppSettings.industryCode == 4) {
                    holder.tvPeopleNumber.setVisibility(View.GONE);
                }
                //去掉（取号时间）中的秒
                String pickS = record.getDateTime().substring(0, 16);
                holder.tvPickTime.setText(context.getString(R.string.pick_number_time, pickS));
                // Status 1 hides the re-eating icon and offers cancel only to records without a
                // web order. Status 2 shows both icons and picks the re-eating image with the same
                // industry rules that mode 0 uses for the eating button.
                if (record.getNumberStatus() == 1) {
                    holder.ivStatus.setImageResource(AppSettings.industryCode == 1 ? R.drawable.yijiucan_tag : R.drawable.yianpai_tag);
                    holder.ivReEating.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(record.getWebOrderNo()))
                        holder.ivCancel.setVisibility(View.GONE);
                    else
                        holder.ivCancel.setVisibility(View.VISIBLE);
                } else if (record.getNumberStatus() == 2) {
                    holder.ivStatus.setImageResource(R.drawable.yiguohao_tag);
                    holder.ivReEating.setVisibility(View.VISIBLE);
                    holder.ivCancel.setVisibility(View.VISIBLE);
                    int imgId;
                    if (AppSettings.industryCode == 4) {
                        if (TextUtils.isEmpty(record.getWebOrderNo()))
                            imgId = R.drawable.daodian_normal_button;
                        else
                            imgId = R.drawable.jiedai_normal_button;
                    } else if (AppSettings.industryCode == 8) {
                        imgId = R.drawable.daodian_leisure_button;
                    } else {
                        imgId = R.drawable.jiucan_normal_button;
                    }
                    holder.ivReEating.setImageResource(imgId);
                }
                break;
        }
            }


    /**
     * Parses the record's "yyyy-MM-dd HH:mm:ss" pick time in the device's default time zone and
     * splits (now minus pick time) into whole days, hours and minutes, adding the day, hour and
     * minute suffixes. Zero days and zero hours are left out, but minutes are written whenever
     * they are not negative. For example, 93,900,000 ms gives "1天2小时5分钟", 45 minutes gives "45分钟"
     * and 30 seconds gives "0分钟". On a ParseException the error is logged and an empty string is
     * returned.
     */
    public String formatWaitingTime(SyncQueueNumberRecord record) {

        Date now = new Date();
        StringBuilder sb = new StringBuilder();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d2 = null;
        try {
            d2 = fmt.parse(record.getDateTime());
            //毫秒ms
            long diff = now.getTime() - d2.getTime();
            // Integer division truncates, so any part smaller than the unit is dropped, not
            // rounded.
            long days = diff / (24 * 60 * 60 * 1000);
            long remainder = diff % (24 * 60 * 60 * 1000);
            long hours = remainder / (60 * 60 * 1000);
            remainder = remainder % (60 * 60 * 1000);
            long minutes = remainder / (60 * 1000);

            if (days > 0)
                sb.append(days).append("天");
            if (hours > 0)
                sb.append(hours).append("小时");
            if (minutes >= 0)
                sb.append(minutes).append("分钟");
        } catch (ParseException e) {
            e.printStackTrace();
            AppLog.printLong("xxx-->时间转换异常！");
        }
        return sb.toString();
    }


    /**
     * Affects only holders created after this call.
     */
    public void setOnViewClickListener(ViewClickListener listener) {
        viewClickListener = listener;
    }

    /**
     * view的点击监听事件
     */
    public interface ViewClickListener {
        public void onViewClick(View view);
    }


    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * Each holder reads this at tap time, so it can be set or replaced at any point.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        /**
         * position is the holder's adapter position at the moment of the tap.
         */
        public void onItemClick(ContentAdapter adapter, View view, int position);
    }

}
