/*
 * Fills a tabbed pager with one history ContentFragment per number type in
 * QueueSettingCache.numberTypeSettings, each made by ContentFragment.newInstance with mode 1 and
 * the type's index. Each tab is titled with that type's project name. Callers run reloadFragments
 * and then notifyDataSetChanged. Because getItemPosition returns POSITION_NONE, the pager discards
 * and rebuilds every page after such a change.
 */
package cn.valririo.www.android_phone_queue.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.valririo.www.android_phone_queue.fragment.ContentFragment;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;

import java.util.ArrayList;
import java.util.List;

public class HistoryNumberTabPagerAdapter extends FragmentStatePagerAdapter {

    private List<ContentFragment> fragments=new ArrayList<>();

    public HistoryNumberTabPagerAdapter(FragmentManager fm) {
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
        // The title index assumes the fragment list was rebuilt after the settings last changed,
        // so both lists have the same order and size.
        return QueueSettingCache.numberTypeSettings.get(position).getProjectName();
    }


    public void reloadFragments(){
        final int size = QueueSettingCache.numberTypeSettings.size();
        fragments.clear();
        for (int i=0;i<size;i++){
            ContentFragment fragment=ContentFragment.newInstance(1,i);
            fragments.add(fragment);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
