package cn.valririo.www.vo.ai;

import java.io.Serializable;

/**
 * 识别出的物体在画面中的位置
 */
public class AiLocation implements Serializable {
}
