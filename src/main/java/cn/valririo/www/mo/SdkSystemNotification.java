package cn.valririo.www.mo;

import java.io.Serializable;

public class SdkSystemNotification implements Serializable {
    private String content;
    /**
     * typeNumber is an int, with no named constants in this class.
     */
    private int typeNumber;
    /**
     * dateTime, title and uid have setters only; readers get just content and typeNumber.
     */
    private String dateTime;
    private String title;
    private long uid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTypeNumber() {
        return typeNumber;
    }

    public void setTypeNumber(int typeNumber) {
        this.typeNumber = typeNumber;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
