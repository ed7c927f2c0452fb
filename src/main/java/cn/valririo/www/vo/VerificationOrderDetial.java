package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 核销单信息（ResverveVerficationOrderDetial 的父类）
 */
public class VerificationOrderDetial implements Serializable {
}
