/*
 * Holds a group promotion rule uid and two page strings, and isSame compares two such holders
 * field by field.
 */
package cn.garravan.valririo.checkout.vo;

public class GroupPage {
    private Long groupPromotionRuleUid;
    private String rulePageInGroup = "";
    private String itemPageInRule = "";
    
    
    public String getRulePageInGroup() {
        return rulePageInGroup;
    }
    
    public void setRulePageInGroup(String rulePageInGroup) {
        this.rulePageInGroup = rulePageInGroup;
    }
    
    public String getItemPageInRule() {
        return itemPageInRule;
    }
    
    public void setItemPageInRule(String itemPageInRule) {
        this.itemPageInRule = itemPageInRule;
    }
    
    public Long getGroupPromotionRuleUid() {
        return groupPromotionRuleUid;
    }
    
    public void setGroupPromotionRuleUid(Long groupPromotionRuleUid) {
        this.groupPromotionRuleUid = groupPromotionRuleUid;
    }
    
    /**
     * Equal when the uids match, with a null uid counted as 0 on either side, and both page
     * strings match ignoring case; for example a null uid with pages "A" and "b" matches uid 0
     * with pages "a" and "B". A null page string on the other holder never matches.
     */
    public boolean isSame(GroupPage otherGroupPage) {
        long otherGroupPromotionRuleUid = 0;
        if (otherGroupPage.getGroupPromotionRuleUid() != null) {
            otherGroupPromotionRuleUid = otherGroupPage.getGroupPromotionRuleUid().longValue();
        }
        long groupPromotionRuleUid = this.groupPromotionRuleUid == null ? 0 : this.groupPromotionRuleUid.longValue();
        if (groupPromotionRuleUid != otherGroupPromotionRuleUid) {
            return false;
        }
        if (!rulePageInGroup.equalsIgnoreCase(otherGroupPage.getRulePageInGroup())) {
            return false;
        }
        if (!itemPageInRule.equalsIgnoreCase(otherGroupPage.getItemPageInRule())) {
            return false;
        }
        return true;
    }
}
