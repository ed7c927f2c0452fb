/*
 * Takes a queue number. The user either types a party size and an optional phone on an embedded
 * keypad, or picks a service project, and a request then creates the record on the server. Keypad
 * buttons arrive on the Otto bus as InputEvent. validateInput then chooses an entry of
 * QueueSettingCache.numberTypeSettingsBackup, and checkAndPick passes to submitRecord. Each
 * response in onHttpRespond stores and prints the record and, for shared-table picks, chains the
 * next request. selectedIndex, queueNumberPrefix and remainingCount carry state between these
 * steps, and AppSettings.industryCode chooses between the party-size and project layouts.
 */
package cn.valririo.www.android_phone_queue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.settings.Refreshable;
import cn.valririo.www.android_phone_queue.base.BaseFragment;
import cn.valririo.www.android_phone_queue.event.PickRecordChangeEvent;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.ProjectChooseView;
import cn.valririo.www.android_phone_queue.view.dialog.BaseDialogFragment;
import cn.valririo.www.android_phone_queue.view.dialog.CommonDialogFragment;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.db.QueueNumberSettingTable;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.print.receipt.QueueNumberJob;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.InputEvent;
import cn.valririo.www.otto.RefreshEvent;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.queue.SyncQueueNumberSetting;
import cn.valririo.www.service.hang.PrinterService;
import cn.valririo.www.util.DecimalUtil;

import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickNumberFragment extends BaseFragment {

    ImageView ivSetting;
    EditText edEatingNum;
    EditText edTel;
    LinearLayout llEatingNumer;
    LinearLayout llTel;

    LinearLayout llProject;
    TextView projectnameTv;
    ProjectChooseView projectChooseView;

    /**
     * Child keypad added into fl_keyboard; setInputView switches which EditText it types into.
     */
    private KeyBoardFragment keyBoardFragment;

    /**
     * Queue setting row for the current user, which may be null when none is stored; its
     * repeatable flag and repeat times decide which pick buttons the keypad shows.
     */
    private SyncQueueNumberSetting queueNumberSetting;

    private Refreshable refreshable;

    private int userId;

    /**
     * Records still to request in the current pick: onInputEvent sets it to 1 or to the repeat
     * times, submitRecord decrements it before each request, and a failed response sets it to
     * zero.
     */
    private int remainingCount;


    private String queueNumberPrefix = null; // 类型前缀

    /**
     * Otherwise an index into numberTypeSettingsBackup, read by checkAndPick, submitRecord and the
     * success event.
     */
    private int selectedIndex = -1; // 选择的提示自定义类型

    public PickNumberFragment() {
        // Required empty public constructor
    }

    public static PickNumberFragment create() {
        return new PickNumberFragment();
    }

    public void setRefreshable(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pick_number, container, false);
        // Views must be bound before updateLayoutState and the listeners below use them; the bus
        // registration here is undone in onDestroyView.
        ButterKnife.bind(this, rootView);
        BusProvider.getInstance().register(this);
        keyBoardFragment = KeyBoardFragment.newInstance(1);
        keyBoardFragment.setSearchVisibility(View.INVISIBLE);
        // The setting is read once here and read again on refresh event 34.
        userId = RamStatic.valririoAccount.getUserId();
        queueNumberSetting = QueueNumberSettingTable.getInstance().querySetting("userId=?", new String[]{"" + userId});

        updateLayoutState();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_keyboard, keyBoardFragment, keyBoardFragment.getClass().getName()).commit();

        // Returning true consumes the touch, so the EditText's own touch handling (focus and
        // system keyboard) does not run; the touch only points the on-screen keypad at this field.
        edEatingNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyBoardFragment.setInputView(edEatingNum);
                return true;
            }
        });
        edTel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyBoardFragment.setInputView(edTel);
                return true;
            }
        });


        // Focus moves between the two fields only. Losing focus on the party-size field hands the
        // keypad and the highlighted background to the phone field, and gaining focus takes them
        // back. The listener does nothing while the fragment is hidden.
        edEatingNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!isVisible()) {
                    return;
                }


                if (hasFocus) {
                    keyBoardFragment.setInputView(edEatingNum);
                    llEatingNumer.setBackgroundResource(R.drawable.bg_radius_28_select);
                    llTel.setBackgroundResource(R.drawable.bg_radius_28);

                } else {
                    keyBoardFragment.setInputView(edTel);
                    llEatingNumer.setBackgroundResource(R.drawable.bg_radius_28);
                    llTel.setBackgroundResource(R.drawable.bg_radius_28_select);

                }
            }
        });

        // Highlights the project row on touch and returns false, so the click still reaches
        // onViewClicked.
        llProject.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                llProject.setBackgroundResource(R.drawable.bg_radius_28_select);
                return false;
            }
        });

        AppLog.printLong("xxxx--->PickNumberFragment onCreateView");
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On becoming visible, industry 4 reopens the project list. Every other code focuses the
        // party-size field, and through the focus listener that points the keypad at it.
        if (!hidden) {
            if (AppSettings.industryCode == 4) {
                showProjectChooser();
            } else {
                edEatingNum.requestFocus();
            }

        }
    }

    /**
     * Resets the form for the next pick. Industry 1 clears both fields and shows the party-size
     * row; industries 4 and 8 hide that row, show the project row and open the project list; other
     * codes leave the rows as they are. The keypad then shows either the single pick button or,
     * when the setting is repeatable, the shared-table button labelled with the repeat times.
     */
    private void updateLayoutState() {
        if (AppSettings.industryCode == 1) {
            edEatingNum.setText("");
            edTel.setText("");
            keyBoardFragment.setInputView(edEatingNum);
            llEatingNumer.setVisibility(View.VISIBLE);
            llEatingNumer.setBackgroundResource(R.drawable.bg_radius_28_select);
            llProject.setVisibility(View.GONE);
        } else if (AppSettings.industryCode == 4 || AppSettings.industryCode == 8) {
            llEatingNumer.setVisibility(View.GONE);
            llProject.setVisibility(View.VISIBLE);
            llProject.setBackgroundResource(R.drawable.bg_radius_28_select);

            showProjectChooser();
        }

        if (queueNumberSetting != null && queueNumberSetting.getRepeatable() != 0) {
            keyBoardFragment.setPickNumberVisibility(View.GONE);
            keyBoardFragment.setTogetherPickVisibility(View.VISIBLE);
            keyBoardFragment.setPickNumberRowText(getString(R.string.together_picknumer_text, queueNumberSetting.getRepeatTimes()));
        } else {
            keyBoardFragment.setPickNumberVisibility(View.VISIBLE);
            keyBoardFragment.setTogetherPickVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onInputEvent(InputEvent event) {
        // Only the visible instance reacts to keypad events, so a hidden copy never submits.
        switch (event.getType()) {

            case 3:// 一桌一客
                if (isVisible()) {
                    remainingCount = 1;
                    checkAndPick();
                }
                break;
            case 4:// 拼桌
                if (isVisible()) {
                    // Repeat times are read fresh from the table rather than from
                    // queueNumberSetting; for example, 3 makes three records in a row.
                    remainingCount = QueueNumberSettingTable.getInstance().querySetting("userId=?", new String[]{"" + userId}).getRepeatTimes();
                    checkAndPick();
                }
                break;
        }
    }

    @Subscribe
    public void onRefreshEvent(RefreshEvent event) {
        switch (event.getType()) {
            // Type 34 reloads the user's queue setting and rebuilds the layout.
            case 34:
                queueNumberSetting = QueueNumberSettingTable.getInstance().querySetting("userId=?", new String[]{"" + userId});
                updateLayoutState();
                break;
        }
    }

    public void onViewClicked(View view) {

        switch (view.getId()) {
            // The setting icon hands control to the host through Refreshable.clearState; nothing
            // happens when no host was set.
            case R.id.iv_setting:
                if (refreshable != null) {
                    refreshable.clearState();
                }
                break;
            case R.id.ll_project:
                showProjectChooser();


                break;
        }
    }

    /**
     * Shows the project list, filled from numberTypeSettingsBackup. Choosing a row records its
     * index and table prefix, shows its name, hides the list and moves the keypad to a cleared
     * phone field. The item listener is replaced on each call, so only one is active.
     */
    private void showProjectChooser() {
        if (AppSettings.industryCode == 8) {
            projectChooseView.setTitle(getString(R.string.select_leisure_project_desc));
        }

        projectChooseView.setVisibility(View.VISIBLE);
        projectChooseView.setDataList(QueueSettingCache.numberTypeSettingsBackup);
        projectChooseView.setOnItemClickListener(new ProjectChooseView.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                projectnameTv.setText(QueueSettingCache.numberTypeSettingsBackup.get(position).getProjectName());
                selectedIndex = position;

                queueNumberPrefix = QueueSettingCache.numberTypeSettingsBackup.get(selectedIndex).getTablePrefix();

                projectChooseView.setVisibility(View.GONE);

                edTel.setText("");
                keyBoardFragment.setInputView(edTel);
                llTel.setBackgroundResource(R.drawable.bg_radius_28_select);
                llProject.setBackgroundResource(R.drawable.bg_radius_28);
            }
        });

        edEatingNum.requestFocus();
    }


    /**
     * Runs once onInputEvent has set remainingCount; validateInput then fixes selectedIndex before
     * the limit check.
     */
    private void checkAndPick() {
        if (!validateInput()) {
            return;
        }

        int maxCount = QueueSettingCache.numberTypeSettingsBackup.get(selectedIndex).getMaxTableCount();

        // The pending count is the number of records that findPendingByProject returns for the
        // chosen project.
        List<SyncQueueNumberRecord> queueNumberRecords = QueueNumberRecordTable.getInstance().findPendingByProject(QueueSettingCache.numberTypeSettingsBackup.get(selectedIndex).getProjectName());
        int size = queueNumberRecords.size();

        // 最大允许排队数为0时，不做限制
        if (maxCount != 0 && maxCount < size + remainingCount) {
            // Over the limit the dialog only warns: confirming still submits, while cancel or
            // close sends nothing. Example: max 10 with 8 pending and remainingCount 3 gives 11 >
            // 10, so the dialog shows.
            CommonDialogFragment fragment = CommonDialogFragment.newInstanceWithTitleAndMsg(getString(R.string.title_tips), getString(R.string.pick_number_length_beyond_tips, maxCount));
            fragment.showInFragment(this);
            fragment.setListener(new BaseDialogFragment.Callback() {
                @Override
                public void onConfirmed(Intent data) {
                    submitRecord(true);
                }

                @Override
                public void onCancelClicked() {
                }

                @Override
                public void onCloseClicked() {

                }
            });
        } else {
            submitRecord(true);
        }
    }

    /**
     * Returns whether a pick may go ahead. On the party-size path it also sets selectedIndex and
     * queueNumberPrefix. Each failure shows a toast, or the project list, and returns false.
     */
    private boolean validateInput() {

        if (QueueSettingCache.numberTypeSettingsBackup.size() == 0) {
            showToastMessage(getString(R.string.picknumber_table_setting_hint));
            return false;
        }

        //如果选择的类型，则不校验就餐人数
        if(AppSettings.industryCode==4||AppSettings.industryCode==8){
            // Project industries need a chosen project; without one the list is shown instead of a
            // toast.
            if (selectedIndex == -1) {
                showProjectChooser();
                return false;
            }
            String tel = edTel.getText().toString();

            // The phone is optional, but when given it must start with 1 and be exactly 11
            // characters; for example, an 11-character entry starting with 2 fails.
            if (!TextUtils.isEmpty(tel)) {
                if (!tel.startsWith("1") || tel.length() != 11) {
                    showToastMessage(getString(R.string.eating_tel_hint));
                    return false;
                }
            }

            return true;
        }

        String eatingNum = edEatingNum.getText().toString();


        // An empty or zero party size is rejected.
        if (TextUtils.isEmpty(eatingNum) || Integer.parseInt(eatingNum) == 0) {
            showToastMessage(getString(R.string.eating_number_hint));
            return false;
        }

        // The upper bound is the last entry's maximum, not the largest maximum across entries.
        int lastEndIndex = QueueSettingCache.numberTypeSettingsBackup.size() - 1;
        int endPeopleNum = QueueSettingCache.numberTypeSettingsBackup.get(lastEndIndex).getMaxPeopleNumber();
        if (Integer.parseInt(eatingNum) > endPeopleNum) {
            showToastMessage(getString(R.string.picknumber_beyond_hint));
            return false;
        }

        // Reset before the search, so a choice from an earlier pick cannot survive a failed match.
        selectedIndex = -1;

        // Takes the first entry whose min..max range holds the party size. Example: with ranges
        // 1-2, 3-4 and 5-8, an input of 3 picks index 1. With ranges 1-2 and 5-8, an input of 3
        // matches none and gets the count warning.
        for (int i = 0; i < QueueSettingCache.numberTypeSettingsBackup.size(); i++) {

            int startPeopleNum = QueueSettingCache.numberTypeSettingsBackup.get(i).getMinPeopleNumber();
            int rangeEndPeopleNum = QueueSettingCache.numberTypeSettingsBackup.get(i).getMaxPeopleNumber();

            int inputPeopleNum = Integer.parseInt(eatingNum);
            if (inputPeopleNum >= startPeopleNum && inputPeopleNum <= rangeEndPeopleNum) {
                queueNumberPrefix = QueueSettingCache.numberTypeSettingsBackup.get(i).getTablePrefix();
                selectedIndex = i;
                break;
            }
        }


        if (selectedIndex == -1) {
            showToastMessage(getString(R.string.table_setting_warn_error_count));
            return false;
        }

        String tel = edTel.getText().toString();

        // 有输入手机号则验证
        if (!TextUtils.isEmpty(tel)) {
            if (!tel.startsWith("1") || tel.length() != 11) {
                showToastMessage(getString(R.string.eating_tel_hint));
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one new record and posts it. needShowProgress is true only for the first request of a
     * pick; chained requests keep the same spinner.
     */
    private void submitRecord(boolean needShowProgress) {
        // Decremented before sending, so onHttpRespond sees how many records are still to follow.
        remainingCount -= 1;

        List<SyncQueueNumberRecord> queueNumberRecords = QueueNumberRecordTable.getInstance().findPendingByProject(QueueSettingCache.numberTypeSettingsBackup.get(selectedIndex).getProjectName());
        int size = queueNumberRecords.size();


        SyncQueueNumberRecord syncQueueNumberRecord = new SyncQueueNumberRecord();
        syncQueueNumberRecord.setUid(DecimalUtil.generateUid());
        syncQueueNumberRecord.setQueueNumberPrefix(queueNumberPrefix);
        syncQueueNumberRecord.setNumberStatus(0);
        // Party size is sent only for industry 1; project industries send null.
        Integer currentPeopleNum = AppSettings.industryCode==1 ?Integer.valueOf(Integer.parseInt((edEatingNum.getText().toString()))) :null;
        syncQueueNumberRecord.setCurrentPeopleNumber(currentPeopleNum);
        syncQueueNumberRecord.setTel(edTel.getText().toString());
        syncQueueNumberRecord.setTableNumber(null);
        syncQueueNumberRecord.setTablePrefix(null);
        syncQueueNumberRecord.setTableId(null);
        syncQueueNumberRecord.setWaitingCount(size);
        syncQueueNumberRecord.setProjectName(QueueSettingCache.numberTypeSettingsBackup.get(selectedIndex).getProjectName());
        syncQueueNumberRecord.setType(AppSettings.industryCode);
        syncQueueNumberRecord.setChannel(1);
        syncQueueNumberRecord.setCustomerUid(null);
        syncQueueNumberRecord.setCustomerName(null);

        String url = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/queueNumber/addQueueNumberRecord");
        // Copies the shared base parameters, so adding the record leaves ApiUrls.paramCache
        // unchanged.
        Map<String, Object> params = new HashMap<>(ApiUrls.paramCache);
        params.put("queueNumberRecord", syncQueueNumberRecord);
        ApiRequest2<SyncQueueNumberRecord> handRequest = new ApiRequest2<>(
                url,
                params,
                SyncQueueNumberRecord.class,
                tag + "queue_add");
        ManagerApp.getRequestQueue().add(handRequest);
        // Registering the tag lets onHttpRespond pick out this fragment's responses.
        addHandlerTag(tag + "queue_add");

        if (needShowProgress) {
            showLoading();
        }
    }


    @Subscribe
    public void onHttpRespond(ApiRespondData apiRespondData) {
        // Responses to every request arrive on the bus; only tags this fragment registered that
        // also contain queue_add are handled.
        String httpTag = apiRespondData.getTag();
        if (handlerTags.contains(httpTag)) {
            if (httpTag.contains("queue_add")) {
                dismissLoading();
                if (apiRespondData.isSuccess()) {
                    SyncQueueNumberRecord syncQueueNumberRecord = (SyncQueueNumberRecord) apiRespondData.getResult();
                    QueueNumberRecordTable.getInstance().insert(syncQueueNumberRecord);

                    enqueueJob(syncQueueNumberRecord);

                    // Chains the next request from the response, so shared-table records are
                    // created one at a time. Example: remainingCount 3 becomes 2 on the first
                    // send, two later responses each send again, and the third response, with 0
                    // left, finishes the pick.
                    if (remainingCount > 0) {
                        submitRecord(false);
                    } else {
                        // The second element is selectedIndex + 1, so the first type entry is
                        // reported as 1.
                        int[] types = new int[]{
                                0
                                , selectedIndex + 1
                        };
                        BusProvider.getInstance().post(new PickRecordChangeEvent(0, types));
                        dismissLoading();
                        showToastRes(R.string.pick_number_success);

                        // Resets the form for the next customer.
                        updateLayoutState();
                    }
                } else {
                    // Setting zero stops any further chained requests after a failure.
                    remainingCount = 0;
                    handleApiError(apiRespondData);
                }
            }
        }
    }

    /**
     * Each stored record is handed to the printer service as its own QueueNumberJob.
     */
    private void enqueueJob(SyncQueueNumberRecord syncQueueNumberRecord) {
        QueueNumberJob job = new QueueNumberJob(syncQueueNumberRecord);
        PrinterService.getInstance().addJob(job);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppLog.printLong("xxxx--->PickNumberFragment onDetach");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind and register in onCreateView, so events stop reaching a fragment
        // that has no views.
        ButterKnife.unbind(this);
        BusProvider.getInstance().unregister(this);
        AppLog.printLong("xxxx--->PickNumberFragment onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLog.printLong("xxxx--->PickNumberFragment onDestroy");
    }
}
