/*
 * Edits the people-count ranges for the current industry code with an in-app keypad, checks them,
 * and sends them to the server before storing them locally. Tapping the last editable row removes
 * it and records it for deletion. On submit, every range is checked and named. If rows were
 * removed, the delete request runs first and its success response starts the save request, so the
 * two requests always go in that order. Responses arrive on the Otto bus and are matched by tag.
 * The local table and QueueSettingCache change only after the server reports success.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valririo.www.android_phone_queue.adapter.ContentItemDecoration;
import cn.valririo.www.android_phone_queue.adapter.PickNumberSettingAdapter;
import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.otto.InputEvent;
import cn.valririo.www.android_phone_queue.fragment.KeyBoardFragment;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.settings.TextInputListener;
import cn.valririo.www.android_phone_queue.utils.TvQueueDataBuilder;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.db.QueueNumberTypeSettingTable;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.RefreshEvent;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodProjectSettingActivity extends BaseActivity implements TextInputListener {

    @Bind(R.id.ll_back)
    LinearLayout ll_back;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private FragmentManager fragmentManager;
    private KeyBoardFragment keyboardFragment;
    private List<SyncQueueNumberTypeSetting> dataList;
    private PickNumberSettingAdapter pickNumberAdapter;

    /**
     * deletedItems and deletedUids are filled together in the row click listener. The uids are
     * sent to the server, and the items are deleted from the local table once the server accepts.
     */
    private ArrayList<SyncQueueNumberTypeSetting> deletedItems = new ArrayList<>();
    private ArrayList<Long> deletedUids = new ArrayList<>();

    /**
     * True while the keypad is shown; clearInput sets it and hideKeyboard clears it.
     */
    private boolean keyboardVisible;
    /**
     * These suffixes are appended to the activity tag per request; onHttpResponse routes on
     * whether the tag contains them.
     */
    String saveTag = "prepareSave-queue-number-setting";
    String deleteTag = "delete-queue-number-setting";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (restored) {
            return;
        }
        setContentView(R.layout.activity_pick_number_setting);
        ButterKnife.bind(this);
        // Registration lets onInputEvent and onHttpResponse receive bus events. onDestroy
        // unregisters under the same not-restored condition.
        BusProvider.getInstance().register(this);

        // The keypad is created here but only added to the screen on the first clearInput call.
        keyboardFragment = KeyBoardFragment.newInstance(1);
        keyboardFragment.setBackgroundColor(R.color.bg_keyboard_dark);
        keyboardFragment.setSearchTextResId(R.string.sure);
        fragmentManager = getSupportFragmentManager();

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new ContentItemDecoration(1, 0, 0));
        dataList = QueueNumberTypeSettingTable.getInstance().querySettings("type=?",
                new String[] {"" + AppSettings.industryCode});
        // The adapter shares dataList, so removals made in the listener below show up after the
        // notify call.
        pickNumberAdapter = new PickNumberSettingAdapter(this, (ArrayList<SyncQueueNumberTypeSetting>) dataList, this);
        pickNumberAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.include_foot_number_setting, null));

        pickNumberAdapter.setItemClickListener(new PickNumberSettingAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PickNumberSettingAdapter adapter, View view, int position) {
                // Taps on rows the adapter reports as not editable are ignored.
                if (!adapter.isEditable(position)) {
                    return;
                }
                // Only the last range can be removed
                if (position == dataList.size() - 1) {
                    // The delete flag stops the same uid from being recorded twice.
                    if (!dataList.get(position).isDelete()) {
                        deletedUids.add(dataList.get(position).getUid());
                        deletedItems.add(dataList.get(position));
                        dataList.get(position).setDelete(true);
                    }
                    // With three ranges, tapping position 2 removes it here; tapping 0 or 1 shows
                    // the hint instead.
                    dataList.remove(position);
                    adapter.notifyItemRemoved(position);
                } else {
                    showToastMessage(getString(R.string.picknumber_delete_hint));
                }
            }
        });

        recyclerview.setAdapter(pickNumberAdapter);
        // Touching the list hides an open keypad; returning false still lets the list scroll and
        // handle taps.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && keyboardVisible) {
                    hideKeyboard();
                }
                return false;
            }
        });
    }

    @Subscribe
    public void onInputEvent(InputEvent inputEvent) {
        // Only input events of type 1 hide the keypad; other types are ignored here.
        if (inputEvent.getType() == 1) {
            hideKeyboard();
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                validateAndSubmit();
                break;
        }
    }

    private void validateAndSubmit() {
        //桌目区间不能重复也不能错位
        int last = 0;
        for (int i = 0; i < dataList.size(); i++) {
            int min = dataList.get(i).getMinPeopleNumber();
            int max = dataList.get(i).getMaxPeopleNumber();
            if (min >= max || min <= last) {
                showToastMessage(getString(R.string.table_setting_hint));
                return;
            }
            // Names are set as validation proceeds, so rows before a failing one are already
            // renamed in memory.
            dataList.get(i).setProjectName(getString(R.string.title_food, min, max));
            last = max;
        }

        // When rows were removed, save is not called here; it is started from the delete request's
        // success response.
        if (deletedUids.size() > 0) {
            delete();
            return;
        }
        save();
    }

    private void save() {
        // With no ranges left, no request is sent, no loading is shown and the screen stays open.
        if (dataList.size() == 0) {
            return;
        }
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2,
                "pos/v1/queueNumber/saveQueueNumberTypeSetting");
        // A copy of the shared parameter map, so adding settings does not change
        // ApiUrls.paramCache.
        Map<String, Object> mParams = new HashMap<>(ApiUrls.paramCache);
        mParams.put("settings", dataList);
        String tag = this.tag + saveTag;
        ApiRequest2<Object> request = new ApiRequest2<>(url, mParams, null, tag);
        ManagerApp.getRequestQueue().add(request);
        // Registering the tag makes onHttpResponse accept the matching response; tags not
        // registered are dropped there.
        addHandlerTag(tag);
        showLoading();
    }

    public void delete() {
        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/queueNumber/delQueueNumberTypeSetting");
        Map<String, Object> mParams = new HashMap<>(ApiUrls.paramCache);
        mParams.put("queueNumberTypeSettingUids", deletedUids);
        String tag = this.tag + deleteTag;
        ApiRequest2<Object> request = new ApiRequest2<>(url, mParams, null, tag);
        ManagerApp.getRequestQueue().add(request);
        addHandlerTag(tag);
        showLoading();
    }

    @Subscribe
    public void onHttpResponse(ApiRespondData apiRespondData) {
        String tag = apiRespondData.getTag();
        // Responses whose tag this activity did not register are ignored, whichever request they
        // belong to.
        if (!handlerTags.contains(tag)) {
            return;
        }
        // contains is used because each tag is the activity tag followed by one of these suffixes.
        if (tag.contains(saveTag)) {
            dismissLoading();
            if (apiRespondData.isSuccess()) {
                for (SyncQueueNumberTypeSetting setting : dataList) {
                    QueueNumberTypeSettingTable.getInstance().save(setting);
                }
                // Both cached setting lists are rebuilt from the table after the local saves, then
                // a type 31 RefreshEvent tells listeners to reload.
                QueueSettingCache.numberTypeSettings = TvQueueDataBuilder.getQueueTypeSettingsWithAll();
                QueueSettingCache.numberTypeSettingsBackup = TvQueueDataBuilder.getQueueTypeSettings();

                RefreshEvent eventSave = new RefreshEvent();
                eventSave.setType(31);
                BusProvider.getInstance().post(eventSave);

                showToastRes(R.string.save_success);
                finish();
            } else {
                handleApiError(apiRespondData);
            }
        }

        if (tag.contains(deleteTag)) {
            dismissLoading();
            if (apiRespondData.isSuccess()) {
                // Local rows are deleted only after server success; the save request is then sent
                // to finish the submit.
                for (SyncQueueNumberTypeSetting setting : deletedItems) {
                    QueueNumberTypeSettingTable.getInstance().deleteByUid(setting);
                }
                save();
            } else {
                handleApiError(apiRespondData);
            }
        }
    }


    public void hideKeyboard() {
        keyboardVisible = false;
        // commitNow applies the hide at once, so a tap that follows sees the keypad already
        // hidden.
        fragmentManager.beginTransaction().hide(keyboardFragment).commitNow();
    }

    // Shows the keyboard fragment, adding it on first use
    @Override
    public void clearInput() {
        keyboardVisible = true;
        // If the fragment is already added or found by its tag, it is only shown. Otherwise it is
        // added to fl_keyboard under that tag, and executePendingTransactions applies the add at
        // once so the next call takes the show branch.
        if (keyboardFragment.isAdded() || fragmentManager.findFragmentByTag("KeyBoardFragment") != null) {
            getSupportFragmentManager().beginTransaction().show(keyboardFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(R.id.fl_keyboard, keyboardFragment, "KeyBoardFragment")
                    .show(keyboardFragment)
                    .commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void bindInput(EditText editText) {
        // Points the keypad at the field that is being edited, so typed input goes there.
        keyboardFragment.setInputView(editText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Matches onCreate, which registers on the bus only when the instance is not restored.
        if (!restored) {
            BusProvider.getInstance().unregister(this);
        }
    }
}
