package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 商品的一张识别图片（AiPictures.pictures）
 */
public class AiPictureDetail implements Serializable {
}
