/*
 * Carries the fields of an account sign-in result: identifiers, tokens, region and company
 * details, a store URL and industry codes. It is a plain holder with no logic, and each setter
 * stores its argument unchanged.
 */
package cn.valririo.www.vo;

public class MyShopSignInResult {
    private String account;
    /**
     * userId and area are primitive ints and read 0 when never set. parentUserId, industry and
     * secondIndustry are boxed and stay null, which lets callers tell an absent value from 0.
     */
    private int userId;
    private String userToken;
    private String forumUserToken;
    private String forumMd5Password;
    private String forumStorageServiceUrl;
    private int area;
    private Integer parentUserId;
    private String company;
    /**
     * The boolean getter is named isHasRegionUsers, so bean-style tools see a property called
     * hasRegionUsers.
     */
    private boolean hasRegionUsers;
    private String myStoreUrl;

    private Integer industry;
    private Integer secondIndustry;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getForumUserToken() {
        return forumUserToken;
    }

    public void setForumUserToken(String forumUserToken) {
        this.forumUserToken = forumUserToken;
    }

    public String getForumMd5Password() {
        return forumMd5Password;
    }

    public void setForumMd5Password(String forumMd5Password) {
        this.forumMd5Password = forumMd5Password;
    }

    public String getForumStorageServiceUrl() {
        return forumStorageServiceUrl;
    }

    public void setForumStorageServiceUrl(String forumStorageServiceUrl) {
        this.forumStorageServiceUrl = forumStorageServiceUrl;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public Integer getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(Integer parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public boolean isHasRegionUsers() {
        return hasRegionUsers;
    }

    public void setHasRegionUsers(boolean hasRegionUsers) {
        this.hasRegionUsers = hasRegionUsers;
    }

    public String getMyStoreUrl() {
        return myStoreUrl;
    }

    public void setMyStoreUrl(String myStoreUrl) {
        this.myStoreUrl = myStoreUrl;
    }

    public Integer getIndustry() {
        return industry;
    }

    public void setIndustry(Integer industry) {
        this.industry = industry;
    }

    public Integer getSecondIndustry() {
        return secondIndustry;
    }

    public void setSecondIndustry(Integer secondIndustry) {
        this.secondIndustry = secondIndustry;
    }
}
