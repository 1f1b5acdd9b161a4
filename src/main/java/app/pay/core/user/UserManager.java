/*
 * Keeps one lazily created, process-wide holder of the logged-in user; getUserId gives null while
 * nobody is logged in.
 */
package app.pay.core.user;

public class UserManager {

    private static UserManager instance;
    public LoginUser loginUser;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public String getUserId() {
        return loginUser == null ? null : loginUser.getUserId();
    }
}
