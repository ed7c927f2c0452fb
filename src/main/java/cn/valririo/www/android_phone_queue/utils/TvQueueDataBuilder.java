/*
 * Reads queue project settings for the current industry and turns them into rows for the TV queue
 * display. Both setting queries filter the settings table on type equal to
 * AppSettings.industryCode. For each project, buildTvQueueEntities then asks the record table for
 * pending and served records by project name. It fills one TvQueueEntity per project, in settings
 * order.
 */
package cn.valririo.www.android_phone_queue.utils;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.db.QueueNumberTypeSettingTable;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;
import cn.valririo.www.queue.TvQueueEntity;

import java.util.ArrayList;


public class TvQueueDataBuilder {

    public static ArrayList<SyncQueueNumberTypeSetting> getQueueTypeSettingsWithAll() {
        // Index 0 gets a synthetic all-records entry with uid -1, so list positions here are
        // shifted by one relative to getQueueTypeSettings.
        ArrayList<SyncQueueNumberTypeSetting> settings = QueueNumberTypeSettingTable.getInstance().querySettings("type=?", new String[]{AppSettings.industryCode + ""});
        SyncQueueNumberTypeSetting all = new SyncQueueNumberTypeSetting();
        all.setProjectName(AndroidResourceUtils.getString(R.string.all_record));
        all.setUid(-1L);
        settings.add(0, all);
        return settings;
    }

    public static ArrayList<SyncQueueNumberTypeSetting> getQueueTypeSettings() {
        return QueueNumberTypeSettingTable.getInstance().querySettings("type=?", new String[]{AppSettings.industryCode + ""});
    }


    public static ArrayList<TvQueueEntity> buildTvQueueEntities() {
        ArrayList<TvQueueEntity> tvQueueEntities = new ArrayList<>();
        for (SyncQueueNumberTypeSetting projectSetting : getQueueTypeSettings()) {
            ArrayList<SyncQueueNumberRecord> queueNumberRecords = QueueNumberRecordTable.getInstance().findPendingByProject(projectSetting.getProjectName());
            int size = queueNumberRecords.size();

            TvQueueEntity tvQueueEntity = new TvQueueEntity();
            tvQueueEntity.setProjectName(projectSetting.getProjectName());
            tvQueueEntity.setWaittingCount(size);

            StringBuilder sb = new StringBuilder();

            ArrayList<SyncQueueNumberRecord> scanQueueNumberRecords = QueueNumberRecordTable.getInstance().findServedByProject(projectSetting.getProjectName());
            // Served numbers are joined with single spaces and no trailing space: A1 and A2 give
            // "A1 A2", and no served records give an empty string.
            for (int i = 0; i < scanQueueNumberRecords.size(); i++) {
                SyncQueueNumberRecord scanRecord = scanQueueNumberRecords.get(i);
                sb.append(scanRecord.getQueueNumberPrefix() + scanRecord.getQueueNumber());
                if (i < scanQueueNumberRecords.size() - 1) {
                    sb.append(" ");
                }
            }

            tvQueueEntity.setCurrentCallNumber(sb.toString());

            // Shows the last record in the list returned by findPendingByProject, or an empty
            // string when nothing is pending; with pending A3 and A4 this is "A4".
            tvQueueEntity.setCurrentQueueNumber(size > 0 ? (queueNumberRecords.get(size - 1).getQueueNumberPrefix() + queueNumberRecords.get(size - 1).getQueueNumber()) : "");

            tvQueueEntities.add(tvQueueEntity);
        }
        return tvQueueEntities;
    }

}
