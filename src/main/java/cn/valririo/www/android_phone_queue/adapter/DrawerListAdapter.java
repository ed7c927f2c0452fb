/*
 * Supplies drawer list rows from a list of DrawerItem, each row showing the item's icon resource
 * and name. getView inflates a row only when no recycled view is offered and keeps its two child
 * views in a DrawerItemHolder stored as the view tag. A reused view gets its children back from
 * that tag, so findViewById runs once per inflated row.
 */
package cn.valririo.www.android_phone_queue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.model.DrawerItem;
import cn.valririo.www.android_phone_queue.valririo.R;

import java.util.List;

public class DrawerListAdapter extends BaseAdapter {

    List<DrawerItem> items;
    Context mContext;

    public DrawerListAdapter(Context context, List<DrawerItem> navDrawerItems) {
        this.items = navDrawerItems;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return (items == null ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DrawerItemHolder drawerHolder;
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout's root is built without a parent's layout
            // params.
            view = inflater.inflate(R.layout.drawer_list_item, null);
            drawerHolder = new DrawerItemHolder();
            drawerHolder.icon = (ImageView) view.findViewById(R.id.iv_icon);
            drawerHolder.name = (TextView) view.findViewById(R.id.tv_name);
            // The holder is kept as the tag so the else branch below can recover the child views
            // of a recycled row.
            view.setTag(drawerHolder);

        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();

        }

        DrawerItem dItem = items.get(position);

        drawerHolder.icon.setImageResource(dItem.getResId());
        drawerHolder.name.setText(dItem.getName());
        return view;
    }

    static class DrawerItemHolder {
        public ImageView icon;
        public TextView name;
    }

}
