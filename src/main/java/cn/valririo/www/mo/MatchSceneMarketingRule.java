package cn.valririo.www.mo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Either JSON spelling of the key is accepted when deserializing, so camel-case and capitalised
 * payloads map to the same fields.
 */
public class MatchSceneMarketingRule implements Serializable {
    @SerializedName(value = "ruleUserId", alternate = "RuleUserId")
    private int ruleUserId;

    @SerializedName(value = "ruleUid", alternate = "RuleUId")
    private long ruleUid;

    public int getRuleUserId() {
        return ruleUserId;
    }

    public void setRuleUserId(int ruleUserId) {
        this.ruleUserId = ruleUserId;
    }

    public long getRuleUid() {
        return ruleUid;
    }

    public void setRuleUid(long ruleUid) {
        this.ruleUid = ruleUid;
    }

    /**
     * Two rules are equal when both user id and rule uid match. hashCode uses the same fields, so
     * equal rules land in the same hash bucket in a HashSet or HashMap.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MatchSceneMarketingRule that = (MatchSceneMarketingRule) o;

        return ruleUserId == that.ruleUserId && ruleUid == that.ruleUid;
    }

    @Override
    public int hashCode() {
        int result = ruleUserId;
        result = 31 * result + (int) (ruleUid ^ (ruleUid >>> 32));
        return result;
    }
}
