package cn.valririo.www.notice;

/**
 * 语音提示内容，如收款到账：渠道（weixin、alipay）、类型（daozhang）、金额
 */
public class NoticeInfo {

    /**
     * All fields are final and copied once from the Builder, so a built NoticeInfo never changes.
     */
    private final String channel;
    private final String type;
    private final String amount;
    private final String extra;
    private final boolean silent;

    /**
     * Copies the builder's current values; changing the builder after build() leaves earlier
     * instances as they were, and each build() returns a new object.
     */
    private NoticeInfo(Builder builder) {
        this.channel = builder.channel;
        this.type = builder.type;
        this.amount = builder.amount;
        this.extra = builder.extra;
        this.silent = builder.silent;
    }

    public String getChannel() {
        return channel;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isSilent() {
        return silent;
    }

    public static class Builder {
        private String channel;
        private String type;
        private String amount;
        private String extra;
        /**
         * Unset builder fields stay null and silent stays false, so a notice plays unless
         * setSilent(true) is called.
         */
        private boolean silent;

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setSilent(boolean silent) {
            this.silent = silent;
            return this;
        }

        public NoticeInfo build() {
            return new NoticeInfo(this);
        }
    }
}
