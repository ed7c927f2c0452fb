package cn.valririo.www.vo.ai;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Bitmap is not Serializable, so Java serialization of an instance with a non-null bitmap fails.
 */
public class AiFreshStudy implements Serializable {
    private AiDetectResult aiFreshTwoResult;
    private Bitmap bitmap;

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
