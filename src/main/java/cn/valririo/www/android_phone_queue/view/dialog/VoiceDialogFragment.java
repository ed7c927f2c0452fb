/*
 * Lists the entries of QueueSettingCache.voiceEntities in a vertical list inside a centred dialog.
 * Tapping an entry closes the dialog, then hands that entry's content to VoiceBroadcaster, first
 * through addSystemBroadcast and then through playVoice. Once the list has five or more entries
 * the window's height is fixed; otherwise the height wraps the content.
 */
package cn.valririo.www.android_phone_queue.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valririo.www.android_phone_queue.adapter.ContentItemDecoration;
import cn.valririo.www.android_phone_queue.adapter.VoicePlayAdapter;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils;
import cn.valririo.www.android_phone_queue.utils.VoiceBroadcaster;

public class VoiceDialogFragment extends BaseDialogFragment {

    public static VoiceDialogFragment newInstance() {
        return new VoiceDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches close this dialog, unlike the base; setCanceledOnTouchOutside(true) also
        // makes the dialog cancelable.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//设置对话框位置

        WindowManager.LayoutParams p = window.getAttributes();
        p.y = 0;
        window.setAttributes(p);

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogRoot = layoutInflater.inflate(R.layout.dialog_voice, null, false);

        RecyclerView recyclerView = (RecyclerView) dialogRoot.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ContentItemDecoration(LinearLayoutManager.VERTICAL, 0, 0));
        // The click handler below reads voiceEntities by the clicked position, so the adapter's
        // positions must match that list.
        VoicePlayAdapter adapter = new VoicePlayAdapter(getContext(), QueueSettingCache.voiceEntities);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new VoicePlayAdapter.OnVoicePlayItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dismiss();
                // The content is read by position after dismiss; for example, a tap on the third
                // row plays voiceEntities.get(2).
                String content = QueueSettingCache.voiceEntities.get(position).getContent();
                VoiceBroadcaster.addSystemBroadcast(content);
                VoiceBroadcaster.playVoice(content);
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        // This is the fragment's setCancelable, not the dialog's, so the DialogFragment's own flag
        // stays true.
        setCancelable(true);

        dialog.setContentView(dialogRoot);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Five is the threshold: with five entries the height is fixed to dialog_heigth_480 and
        // the list scrolls inside it, while with four the window wraps the rows.
        if (QueueSettingCache.voiceEntities.size() >= 5) {
            getDialog().getWindow().setLayout(AndroidResourceUtils.getDimen(R.dimen.dialog_width_320),
                    AndroidResourceUtils.getDimen(R.dimen.dialog_heigth_480));
        } else {
            getDialog().getWindow().setLayout(AndroidResourceUtils.getDimen(R.dimen.dialog_width_320),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
