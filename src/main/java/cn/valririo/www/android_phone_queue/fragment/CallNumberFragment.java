package cn.valririo.www.android_phone_queue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.valririo.www.android_phone_queue.activity.KeyBoardActivity;
import cn.valririo.www.android_phone_queue.adapter.CallNumberTabPagerAdapter;
import cn.valririo.www.android_phone_queue.base.BaseFragment;
import cn.valririo.www.android_phone_queue.event.DataAllReloadEvent;
import cn.valririo.www.android_phone_queue.event.PickRecordChangeEvent;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.settings.Refreshable;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.RefreshEvent;

import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

/**
 * 叫号：每个项目一个排队中列表（ContentFragment openType 0），tab上显示排队数量
 */
public class CallNumberFragment extends BaseFragment {

    TabLayout tabLayout;
    ViewPager mViewpager;

    private CallNumberTabPagerAdapter tabPagerAdapter;
    private Refreshable actionCallback;
    /**
     * Set when the tabs change while the fragment is hidden; onResume applies it.
     */
    boolean needsRefresh = false;

    public static CallNumberFragment newInstance() {
        return new CallNumberFragment();
    }

    public void setActionCallback(Refreshable actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_call_number, container, false);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        mViewpager = rootView.findViewById(R.id.pager);
        // Registered with the view and unregistered in onDestroyView, so events arrive only while
        // the tabs exist.
        BusProvider.getInstance().register(this);

        tabPagerAdapter = new CallNumberTabPagerAdapter(getChildFragmentManager());
        tabPagerAdapter.reloadFragments();
        mViewpager.setAdapter(tabPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter. Each later notifyDataSetChanged
        // builds them again without their custom views, so refreshTabs must follow it.
        tabLayout.setupWithViewPager(mViewpager);

        // 搜索排队中的号码
        rootView.findViewById(R.id.ed_main_search).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN and only while the drawer is closed. Returning true
                // consumes the touch, so the search field itself never gets it; openType 0 matches
                // the waiting lists of these tabs.
                if (event.getAction() == MotionEvent.ACTION_DOWN && null != actionCallback && !actionCallback.hasPending()) {
                    Intent intent = new Intent(getContext(), KeyBoardActivity.class);
                    intent.putExtra("openType", 0);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
        rootView.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != actionCallback) {
                    // clearState opens the main screen's settings drawer.
                    actionCallback.clearState();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tabs changed while hidden: the adapter is told now, and refreshTabs below gives the
        // rebuilt tabs their custom views.
        if (needsRefresh) {
            tabPagerAdapter.notifyDataSetChanged();
            needsRefresh = false;
        }
        refreshTabs();
    }

    private void refreshTabs() {
        // More than 3 tabs scroll; up to 3 share the width.
        if (tabLayout.getTabCount() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Only a tab without a custom view gets the layout and title. Tab i takes its
                // title from numberTypeSettings index i, so the pages must follow that list's
                // order.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.tablayout_item);
                    ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setText(QueueSettingCache.numberTypeSettings.get(i).getProjectName());
                }
                updateTabBadge(i);
            }
        }
    }

    /**
     * Shows the number of waiting records of the project on its tab; 0 hides the badge.
     */
    public void updateTabBadge(int position) {
        // Skipped before the view exists, after onDestroyView, and for a position with no tab or
        // no custom view yet.
        if (null == tabLayout || null == tabLayout.getTabAt(position) || null == tabLayout.getTabAt(position).getCustomView()) {
            return;
        }

        String projectName = QueueSettingCache.numberTypeSettings.get(position).getProjectName();
        int number;
        // The "all" tab is found by its localized name and counts every waiting record; other tabs
        // count the records of their project name.
        if (getString(R.string.all_record).equals(projectName)) {
            number = QueueNumberRecordTable.getInstance().findPendingRecords().size();
        } else {
            number = QueueNumberRecordTable.getInstance().findPendingByProject(projectName).size();
        }
        TextView tv_message_count = tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tv_message_count);
        tv_message_count.setText(String.valueOf(number));
        // INVISIBLE keeps the badge's space in the tab layout.
        tv_message_count.setVisibility(number == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    private void reloadPage(int position) {
        updateTabBadge(position);
        // The pager may hold fewer fragments than there are positions; such a position only gets
        // its badge updated.
        if (tabPagerAdapter.getFragments().size() > position) {
            tabPagerAdapter.getFragments().get(position).reloadData();
        }
    }

    @Subscribe
    public void onRefreshEvent(RefreshEvent event) {
        // 30: queue records changed (pull refresh, sync); 31: the projects changed
        final int type = event.getType();
        if (type == 30 || type == 31) {
            // The bus delivers on the posting thread, which may not be the main one; views are
            // touched only inside this runnable.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The view may be destroyed by the time the runnable runs.
                    if (tabLayout == null) {
                        return;
                    }
                    if (type == 31) {
                        tabPagerAdapter.reloadFragments();
                        // When hidden, the rebuild waits for onResume through needsRefresh.
                        if (visible) {
                            tabPagerAdapter.notifyDataSetChanged();
                            refreshTabs();
                        } else {
                            needsRefresh = true;
                        }
                    } else {
                        // Type 30 reloads every tab, since any project's list may have changed.
                        for (int i = 0; i < QueueSettingCache.numberTypeSettings.size(); i++) {
                            reloadPage(i);
                        }
                    }
                }
            });
        }
    }

    @Subscribe
    public void onClearAllData(DataAllReloadEvent event) {
        for (int i = 0; i < QueueSettingCache.numberTypeSettings.size(); i++) {
            reloadPage(i);
        }
    }

    /**
     * A number was taken (flag 0) or changed status (flag 1): the lists and badges of the changed
     * tabs are read again.
     */
    @Subscribe
    public void onPickRecordChange(PickRecordChangeEvent event) {
        // Only the listed tabs are reloaded; flag 0 and flag 1 are handled alike here.
        for (int position : event.getChangedPositions()) {
            reloadPage(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields are cleared so a runnable still queued from onRefreshEvent finds tabLayout
        // null and stops.
        BusProvider.getInstance().unregister(this);
        tabLayout = null;
        mViewpager = null;
    }
}
