/*
 * Tracks one image waiting to be uploaded: the local path, a cover flag, a colour number, the path
 * the server returns after upload, and a flag for whether it matched a barcode.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

public class SdkProductImageUpload implements Serializable {
    private String path;
    private int isCover;// 1--封面图；0--非封面图
    private String colorNumber;
    private String savePath;//上传到服务器后的返回路径
    private boolean isExist;// 标记没有匹配上条码的图片

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIsCover() {
        return isCover;
    }

    public void setIsCover(int isCover) {
        this.isCover = isCover;
    }

    public String getColorNumber() {
        return colorNumber;
    }

    public void setColorNumber(String colorNumber) {
        this.colorNumber = colorNumber;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * Named isExist and setExist, so bean tools see this boolean property as exist.
     */
    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }
}
