/*
 * Describes one element of a price label layout: its size and font in millimetres, its position,
 * the text with its prefix, suffix and key, a widget type, a deleted flag and a rotation. The
 * ROTATE constants give the CSS-style transform strings for Transform. clone makes a
 * field-by-field copy, so an element can be duplicated and edited apart from the original.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

import lombok.SneakyThrows;

/**
 * 价签
 *
 */
public class PriceLabelPrintItem implements Serializable, Cloneable {

    private static final long serialVersionUID = 5558028470795208982L;

    /**
     * Each value is a CSS rotate() transform string. For example, rotate(90deg) turns the element
     * a quarter turn clockwise.
     */
    public static final String ROTATE_0 = "rotate(0deg)";
    public static final String ROTATE_90 = "rotate(90deg)";
    public static final String ROTATE_180 = "rotate(180deg)";
    public static final String ROTATE_270 = "rotate(270deg)";

    /**
     * 标签条目的宽度（单位：mm）
     */
    private double Width;

    /**
     * 标签条目的高度（单位：mm）
     */
    private double Height;

    /**
     * 字体大小(单位：mm)
     */
    private double FontSize;

    /**
     * 文本
     */
    private String Text;

    /**
     * 字符前段，如：单位:
     */
    private String Pref;

    /**
     * 字符后段
     */
    private String Suf;

    /**
     * 字符
     */
    private String Key;

    /**
     * 距离左边的距离
     */
    private double X;

    /**
     * 距离顶边的距离
     */
    private double Y;

    /**
     * 字体风格
     */
    private String FontFamily;

    /**
     * 字符加粗
     */
    private String FontWeight;

    /**
     * 是否删除
     */
    private boolean Del;

    /**
     * 标签类型
     */
    private String WidgetType;

    /**
     * 角度
     */
    private String Transform;

    public double getWidth() {
        return Width;
    }

    /**
     * Width and Height are in millimetres per the field notes, so an item 40 mm wide and 30 mm
     * high is set with setWidth(40) and setHeight(30).
     */
    public void setWidth(double width) {
        Width = width;
    }

    public double getHeight() {
        return Height;
    }

    public void setHeight(double height) {
        Height = height;
    }

    public double getFontSize() {
        return FontSize;
    }

    public void setFontSize(double fontSize) {
        FontSize = fontSize;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getPref() {
        return Pref;
    }

    public void setPref(String pref) {
        Pref = pref;
    }

    public String getSuf() {
        return Suf;
    }

    public void setSuf(String suf) {
        Suf = suf;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public double getX() {
        return X;
    }

    public void setX(double x) {
        X = x;
    }

    /**
     * The getter and setter are symmetric. After setY(5), getY() returns 5, and code that
     * copies Y through getY/setY keeps the item in place.
     */
    public double getY() {
        // 返回保存的纵坐标
        return Y;
    }

    public void setY(double y) {
        Y = y;
    }

    public String getFontFamily() {
        return FontFamily;
    }

    public void setFontFamily(String fontFamily) {
        FontFamily = fontFamily;
    }

    public String getFontWeight() {
        return FontWeight;
    }

    public void setFontWeight(String fontWeight) {
        FontWeight = fontWeight;
    }

    public boolean isDel() {
        return Del;
    }

    /**
     * Only sets the flag. The item stays in place, and nothing in this class filters on it.
     */
    public void setDel(boolean del) {
        Del = del;
    }

    public String getWidgetType() {
        return WidgetType;
    }

    public void setWidgetType(String widgetType) {
        WidgetType = widgetType;
    }

    public String getTransform() {
        return Transform;
    }

    /**
     * Accepts any string. The ROTATE constants above are the four values defined here, from
     * rotate(0deg) to rotate(270deg).
     */
    public void setTransform(String transform) {
        Transform = transform;
    }

    /**
     * Object.clone copies every field. They are all doubles, a boolean and immutable Strings, so
     * the copy shares no mutable state with the original. SneakyThrows lets the checked
     * CloneNotSupportedException through without declaring it, and Object.clone does not raise it
     * here because the class implements Cloneable.
     */
    @Override
    @SneakyThrows
    public PriceLabelPrintItem clone() {
        return (PriceLabelPrintItem) super.clone();
    }
}
