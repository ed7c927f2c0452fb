/*
 * Declares six instance native methods, each returning an int result code, and a static switch
 * that turns such codes into Chinese text. The native bodies run only once their library is loaded
 * into the process; before that, calling any of them makes the JVM throw UnsatisfiedLinkError.
 */
package com.garsafen;

import android.graphics.Bitmap;

import com.garsafen.model.RecognitionIdentity;

public class AIRecognizer {
    /**
     * Public, static and not final, so every caller shares one value that any code may overwrite.
     * Its starting value 1 is the code getErrorMessage reports as success.
     */
    public static int initialState = 1;

    public native int extractFeature(Bitmap bitmap, byte[] feature);

    public native int getByteFeatureLength();

    public native int registerID(RecognitionIdentity registerItem);

    public native int applyChanges();

    public native int deleteID(String str);

    public native int deleteALL();

    // Maps a native result code to a readable message.
    public static String getErrorMessage(int i) {
        String str;
        // Codes -17 through 1 each get their own text. Any other value, such as 5 or -18, goes
        // straight to the default, which appends the number to the generic unknown-error text,
        // giving for 5 a message ending in "code = 5".
        switch (i) {
            case -17:
                str = "未知的错误";
                break;
            case -16:
                str = "输入的java对象为null";
                break;
            case -15:
                str = "输入的特征维度无效";
                break;
            case -14:
                str = "无效的num_threads值";
                break;
            case -13:
                str = "生成的注册图片ID已存在, 请重试";
                break;
            case -12:
                str = "识别输入的k值无效";
                break;
            case -11:
                str = "给定的最大注册样本数无效";
                break;
            case -10:
                str = "注册信息发生变动, 但是尚未生效";
                break;
            case -9:
                str = "identity不存在";
                break;
            case -8:
                str = "注册数量已达最大";
                break;
            case -7:
                str = "category或者identity为空";
                break;
            case -6:
                str = "NN模型预测出错";
                break;
            case -5:
                str = "NN模型初始化错误";
                break;
            case -4:
                str = "输入的图片错误";
                break;
            case -3:
                str = "无学习数据，请先学习";
                break;
            case -2:
                str = "配置文件某个属性值错误, 或者缺少某个属性";
                break;
            case -1:
                str = "从配置文件没有解析到任何属性";
                break;
            case 0:
                str = "环境未初始化";
                break;
            case 1:
                str = "执行成功";
                break;
            default:
                return "未知的错误 code = " + i;
        }
        return str;
    }

}
