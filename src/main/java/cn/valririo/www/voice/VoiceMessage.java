/*
 * Holds the parts of one spoken announcement and how its number is read. Instances are made only
 * through VoiceMessageBuilder and expose read-only getters that NumberSpeechUtil reads.
 */
package cn.valririo.www.voice;

public class VoiceMessage {
    /**
     * 语音前缀  : 可为空
     */
    private String prefix;
    /**
     * 语音后缀  : 可为空
     */

    private String suffix;
    /**
     * 语音数字串，若为空则不会语音数字
     */
    private String number;
    /**
     * 语音后缀
     */
    private String tail;

    /**
     * 是否是人民币格式
     */
    private boolean chineseMoney;

    /**
     * 是否是人民币格式下的角、分
     */
    private boolean jiaoFen;

    public String getPrefix() {
        return prefix;
    }

    public String getNumber() {
        return number;
    }

    public String getTail() {
        return tail;
    }

    public boolean getChineseMoney() {
        return chineseMoney;
    }

    public boolean getJiaoFen() {
        return jiaoFen;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * Copies every builder field, so later changes to the builder do not reach a message already
     * built.
     */
    private VoiceMessage(VoiceMessageBuilder builder) {
        this.prefix = builder.prefix;
        this.suffix = builder.suffix;
        this.number = builder.number;
        this.tail = builder.tail;
        this.chineseMoney = builder.chineseMoney;
        this.jiaoFen = builder.jiaoFen;
    }

    public static class VoiceMessageBuilder {
        private String prefix;
        private String suffix;
        private String number;
        /**
         * The defaults are the tail token "success" with money mode and jiao/fen reading both on,
         * while prefix, suffix and number start unset.
         */
        private String tail = "success";
        private boolean chineseMoney = true;
        private boolean jiaoFen = true;

        public VoiceMessageBuilder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }
        public VoiceMessageBuilder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }
        /**
         * Free text: NumberSpeechUtil speaks only the first number it finds in it, so "paid 12.50"
         * is read as 12.50.
         */
        public VoiceMessageBuilder setNumber(String number) {
            this.number = number;
            return this;
        }
        public VoiceMessageBuilder setTail(String tail) {
            this.tail = tail;
            return this;
        }
        public VoiceMessageBuilder setJiaoFen(boolean jiaoFen) {
            this.jiaoFen = jiaoFen;
            return this;
        }
        public VoiceMessage build() {
            return new VoiceMessage(this);
        }
    }
}
