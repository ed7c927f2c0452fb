package cn.valririo.www.vo.ai;

import java.io.Serializable;

/**
 * 注册识别用的一张图片（AiRegister.aiRegisterPictures）
 */
public class AiRegisterPicture implements Serializable {
}
