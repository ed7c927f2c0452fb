package cn.valririo.www.mo;

import cn.valririo.www.vo.ai.AiFreshMapping;

import java.io.Serializable;
import java.util.List;

/**
 * 云端下发的 AI 学习命令（sync 消息内容）：cmd、命令 uid 与参数
 */
public class AiSyncCmd implements Serializable {

    /**
     * No field here has a setter or constructor argument, so each stays null unless filled from
     * the message.
     */
    public String uid;
    private String cmd;
    private List<String> param;
    private List<ParamV4> paramV4;
    private List<AiFreshMapping> aiFreshMapping;

    public String getUid() {
        return uid;
    }

    public String getCmd() {
        return cmd;
    }

    public List<String> getParam() {
        return param;
    }

    public List<ParamV4> getParamV4() {
        return paramV4;
    }

    public List<AiFreshMapping> getAiFreshMapping() {
        return aiFreshMapping;
    }
}
