package cn.valririo.www.android_phone_queue.tts;

/**
 * What TtsPlayer says: a prefix (a letter, or the key of a whole phrase), a number read digit by
 * digit, and a suffix, each named by its key in the player's file pattern. A part plays when it is
 * set and its play flag is on (the flags start on).
 */
public class TtsParams {
    private String prefix;
    /**
     * A null or empty number also makes TtsPlayer play the call once instead of the call-settings
     * count.
     */
    private String number;
    private String suffix;
    private boolean playPrefix;
    private boolean playNumber;
    private boolean playSuffix;

    /**
     * Strings and flags are copied in, so changing the builder afterwards leaves a built TtsParams
     * as it was.
     */
    private TtsParams(Builder builder) {
        prefix = builder.prefix;
        number = builder.number;
        suffix = builder.suffix;
        playPrefix = builder.playPrefix;
        playNumber = builder.playNumber;
        playSuffix = builder.playSuffix;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getNumber() {
        return number;
    }

    public String getSuffix() {
        return suffix;
    }

    public boolean isPlayPrefix() {
        return playPrefix;
    }

    public boolean isPlayNumber() {
        return playNumber;
    }

    public boolean isPlaySuffix() {
        return playSuffix;
    }

    public static class Builder {
        private String prefix;
        private String number;
        private String suffix;
        /**
         * A part set on the builder plays unless its flag is turned off. A part left null or empty
         * never plays, whatever its flag.
         */
        private boolean playPrefix = true;
        private boolean playNumber = true;
        private boolean playSuffix = true;

        public Builder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        /**
         * Every character becomes its own key, so "07" keeps its leading zero and plays 0 then 7.
         */
        public Builder setNumber(String number) {
            this.number = number;
            return this;
        }

        public Builder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public Builder setPlayPrefix(boolean playPrefix) {
            this.playPrefix = playPrefix;
            return this;
        }

        public Builder setPlayNumber(boolean playNumber) {
            this.playNumber = playNumber;
            return this;
        }

        public Builder setPlaySuffix(boolean playSuffix) {
            this.playSuffix = playSuffix;
            return this;
        }

        /**
         * Nothing is checked: a TtsParams with no part set plays nothing.
         */
        public TtsParams build() {
            return new TtsParams(this);
        }
    }
}
