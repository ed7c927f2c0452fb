/*
 * Shows the called queue-number history as one pager page per project setting. Each tab has a
 * custom view with the project name and a count badge. onCreateView binds the views, registers on
 * the Otto bus and builds the pager. Bus events then reload pages or recount badges, and
 * onDestroyView undoes the binding and registration. A tab reload that arrives while the fragment
 * is hidden is deferred through needsRefresh until onResume. Taps on the search field, play icon
 * and setting icon all depend on the Refreshable callback.
 */
package cn.valririo.www.android_phone_queue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.activity.KeyBoardActivity;
import cn.valririo.www.android_phone_queue.adapter.HistoryNumberTabPagerAdapter;
import cn.valririo.www.android_phone_queue.base.BaseFragment;
import cn.valririo.www.android_phone_queue.event.DataAllReloadEvent;
import cn.valririo.www.android_phone_queue.event.PickRecordChangeEvent;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.settings.Refreshable;
import cn.valririo.www.android_phone_queue.view.dialog.VoiceDialogFragment;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.RefreshEvent;

import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

public class HistoryFragment extends BaseFragment {

    EditText edMainSearch;
    ImageView ivSearch;
    ImageView ivSetting;
    TabLayout tabLayout;
    ViewPager mViewpager;
    RecyclerView recyclerView;

    private HistoryNumberTabPagerAdapter tabPagerAdapter;


    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    /**
     * Set when a type-31 refresh arrives while not visible. onResume consumes it by calling
     * notifyDataSetChanged and then resets it to false.
     */
    boolean needsRefresh = false;
    /**
     * May be null. While it is null, search touches and play clicks do nothing and setting clicks
     * clear nothing.
     */
    private Refreshable actionCallback;


    public void setActionCallback(Refreshable actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_historty, container, false);
        // Binding must come first, because every view field used below is null until then.
        ButterKnife.bind(this, rootView);
        BusProvider.getInstance().register(this);

        //tab
        tabPagerAdapter = new HistoryNumberTabPagerAdapter(getChildFragmentManager());
        // The adapter's pages are loaded before it is attached, so the pager has them on its first
        // layout.
        tabPagerAdapter.reloadFragments();
        mViewpager.setAdapter(tabPagerAdapter);

        // setupWithViewPager builds one tab per adapter page. refreshTabs gives those tabs their
        // custom views later.
        tabLayout.setupWithViewPager(mViewpager);

        edMainSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN opens the keyboard screen, and only with a callback that
                // reports nothing pending. Returning true consumes the touch so the field does not
                // handle it itself; in every other case false lets the touch through.
                if (event.getAction() == MotionEvent.ACTION_DOWN && null != actionCallback && !actionCallback.hasPending()) {
                    Intent intent = new Intent(getContext(), KeyBoardActivity.class);
                    intent.putExtra("openType", 1);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // notifyDataSetChanged can rebuild the tabs without custom views. refreshTabs runs
        // afterwards on every resume so those tabs get them back.
        if (needsRefresh) {
            tabPagerAdapter.notifyDataSetChanged();
            needsRefresh = false;
        }
        refreshTabs();

    }

    /**
     * More than three tabs switch to scrollable mode, otherwise fixed: four tabs scroll, three are
     * fixed. Only tabs without a custom view get a new one, so existing badges stay and are
     * updated by updateTabBadge.
     */
    private void refreshTabs() {
        if (tabLayout.getTabCount() > 3) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(createTabView(i));
                }
            }
        }
    }


    /**
     * 创建Tab自定义视图，显示项目名称和记录数量
     */
    public View createTabView(int position) {
        View view = getLayoutInflater().inflate(R.layout.tablayout_item, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_message_count = view.findViewById(R.id.tv_message_count);

        // Tab position i reads settings entry i, so tab order must match the order of
        // numberTypeSettings.
        String projectName = QueueSettingCache.numberTypeSettings.get(position).getProjectName();
        tv_title.setText(projectName);

        int number;
        // A project name equal to this literal counts all called records. Any other name counts
        // only the records called for that project.
        if ("\u5168\u90e8".equals(projectName)) {
            number = QueueNumberRecordTable.getInstance().findCalledRecords().size();
        } else {
            number = QueueNumberRecordTable.getInstance().findCalledByProject(projectName).size();
        }

        tv_message_count.setText(String.valueOf(number));
        // A zero count hides the badge with INVISIBLE, which keeps its space. For example, 0 hides
        // it and 5 shows "5".
        if (number == 0) {
            tv_message_count.setVisibility(View.INVISIBLE);
        } else {
            tv_message_count.setVisibility(View.VISIBLE);
        }


        return view;
    }


    /**
     * ================================================消息接收处理==========================================================================
     */

    @Subscribe
    public void onRefreshTab(RefreshEvent event) {
        // Only events of type 31 are acted on; all others are ignored.
        if (event.getType() == 31) {

            //更改显示类目tab
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    tabPagerAdapter.reloadFragments();

                    // reloadFragments always runs, but the pager and tab update waits until
                    // onResume when the fragment is not visible.
                    if (visible) {
                        tabPagerAdapter.notifyDataSetChanged();
                        refreshTabs();
                    } else {
                        needsRefresh = true;
                    }

                }
            });
        }

    }

    //清空所有
    @Subscribe
    public void onClearAllData(DataAllReloadEvent event) {
        // Each setting index gets a badge recount. Its page reloads only if the adapter already
        // holds a page at that index.
        for (int i = 0; i < QueueSettingCache.numberTypeSettings.size(); i++) {
            updateTabBadge(i);
            if (tabPagerAdapter.getFragments().size() > i) {
                tabPagerAdapter.getFragments().get(i).reloadData();
            }
        }
    }

    //更新历史列表
    @Subscribe
    public void onPickRecordChange(PickRecordChangeEvent event) {
        // Only flag 1 is handled. Each changed position indexes both a tab and an adapter page.
        if (event.getFlag() == 1) {
            int change[] = event.getChangedPositions();
            for (int i = 0; i < change.length; i++) {
                updateTabBadge(change[i]);
                tabPagerAdapter.getFragments().get(change[i]).reloadData();
            }
        }
    }


    public void updateTabBadge(int position) {
        // After onDestroyView the tab layout is null, so a late event only logs and returns here.
        if (null == tabLayout || null == tabLayout.getTabAt(position)) {
            AppLog.printLong("xxxx--->history tab has be destoryed");
            return;
        }

        String projectName = QueueSettingCache.numberTypeSettings.get(position).getProjectName();

        int number;
        if ("\u5168\u90e8".equals(projectName)) {
            number = QueueNumberRecordTable.getInstance().findCalledRecords().size();
        } else {
            number = QueueNumberRecordTable.getInstance().findCalledByProject(projectName).size();
        }
        // Relies on the tab already having the custom view built by createTabView.
        TextView tv_message_count = tabLayout.getTabAt(position)
                .getCustomView().findViewById(R.id.tv_message_count);
        tv_message_count.setText(String.valueOf(number));
        if (number == 0) {
            tv_message_count.setVisibility(View.INVISIBLE);
        } else {
            tv_message_count.setVisibility(View.VISIBLE);
        }
    }



    /**
     * ====================================================事件监听===============================================================================
     */

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                // The voice dialog opens only when a callback exists and reports nothing pending.
                // If no voice entity is configured, a toast shows instead.
                if (null != actionCallback && !actionCallback.hasPending()) {
                    if (QueueSettingCache.voiceEntities.size() == 0) {
                        showToastMessage(getString(R.string.error_voice_no_select));
                        return;
                    }
                    VoiceDialogFragment.newInstance().showInFragment(HistoryFragment.this);
                }
                break;
            case R.id.iv_setting:
                // A setting click only clears the callback's state. Without a callback it does
                // nothing.
                if (null != actionCallback) {
                    actionCallback.clearState();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are null from here on, and unregistering stops any further bus events.
        ButterKnife.unbind(this);
        BusProvider.getInstance().unregister(this);
    }
}
