package cn.valririo.www.vo.ai;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * The bitmap is transient, since a Bitmap is not Serializable: a serialized instance does not
 * carry the image, so it comes back null after deserialization.
 */
public class AiFreshStudy implements Serializable {
    private AiDetectResult aiFreshTwoResult;
    private transient Bitmap bitmap;

    public AiFreshStudy(AiDetectResult aiFreshTwoResult, Bitmap bitmap) {
        this.aiFreshTwoResult = aiFreshTwoResult;
        this.bitmap = bitmap;
    }

    public AiDetectResult getAiFreshTwoResult() {
        return aiFreshTwoResult;
    }

    public void setAiFreshTwoResult(AiDetectResult aiFreshTwoResult) {
        this.aiFreshTwoResult = aiFreshTwoResult;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
