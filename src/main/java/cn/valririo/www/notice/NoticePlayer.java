package cn.valririo.www.notice;

import android.content.Context;

import cn.valririo.www.voice.VoiceMessage;
import cn.valririo.www.voice.VoicePlayer;

/**
 * 播报提示：渠道、类型、金额依次播放（如 "微信 到账 12.5 元"），静音的提示不播
 */
public class NoticePlayer {

    /**
     * Created during class initialization, so getInstance always returns this one object.
     */
    private static final NoticePlayer INSTANCE = new NoticePlayer();

    private NoticePlayer() {
    }

    public static NoticePlayer getInstance() {
        return INSTANCE;
    }

    public void play(Context context, NoticeInfo info) {
        // A null or silent notice returns before VoicePlayer is touched.
        if (info == null || info.isSilent()) {
            return;
        }
        // Only channel, type and amount reach the VoiceMessage; extra is not passed on.
        VoiceMessage message = new VoiceMessage.VoiceMessageBuilder()
                .setPrefix(info.getChannel())
                .setSuffix(info.getType())
                .setNumber(info.getAmount())
                .build();
        VoicePlayer.getInstance().play(context, message);
    }
}
