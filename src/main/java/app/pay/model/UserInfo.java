/*
 * Holds a title and a summary, both null until set, with each getter returning the last value
 * stored.
 */
package app.pay.model;

public class UserInfo {

    /**
     * Stored exactly as given, with no trimming or checks.
     */
    private String title;
    private String summary;


    public UserInfo() {
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDetail(String detail) {
    }
}
