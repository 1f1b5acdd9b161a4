package app.pay.core.user;

/** The logged-in account; realNameStatus is "0" until real-name authentication succeeds, then "1". */
public class LoginUser {
    private String userId;
    private String realNameStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }
}
