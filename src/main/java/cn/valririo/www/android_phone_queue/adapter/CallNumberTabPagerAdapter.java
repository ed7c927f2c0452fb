/*
 * Pager adapter with one ContentFragment tab per entry in QueueSettingCache.numberTypeSettings,
 * each titled with that entry's project name. reloadFragments rebuilds the list from the current
 * settings before the pager is told to refresh. Because getItemPosition returns POSITION_NONE, the
 * pager drops and recreates every page on refresh instead of keeping old ones. Titles are looked
 * up in the settings by position, so the fragment list must match the settings in length.
 */
package cn.valririo.www.android_phone_queue.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import cn.valririo.www.android_phone_queue.fragment.ContentFragment;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 号码类型分页列表适配器
 */

public class CallNumberTabPagerAdapter extends FragmentStatePagerAdapter {
    private List<ContentFragment> fragments = new ArrayList<>();

    public CallNumberTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<ContentFragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return QueueSettingCache.numberTypeSettings.get(position).getProjectName();
    }

    public void reloadFragments() {
        fragments.clear();

        for (int position = 0; position < QueueSettingCache.numberTypeSettings.size(); position++) {
            // Each tab receives its own position, the same index used to look up its title in
            // numberTypeSettings.
            ContentFragment contentFragment = ContentFragment.newInstance(0, position);
            fragments.add(contentFragment);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
