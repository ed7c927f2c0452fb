package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 打印用图片（logo 等）
 */
public class SdkPrinterImage implements Serializable {
    private String imageName;
    private String imagePath;
    private int id;
    private int userId;
    private long uid;
    private String datetime;

    /**
     * id, userId and uid come before name and path, and only name and path can be read back
     * afterwards.
     */
    public SdkPrinterImage(int id, int userId, long uid, String imageName, String imagePath, String datetime) {
        this.id = id;
        this.userId = userId;
        this.uid = uid;
        this.imageName = imageName;
        this.imagePath = imagePath;
        this.datetime = datetime;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImagePath() {
        return imagePath;
    }
}
