package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * A channel of the content server: its title and the URL of its logo.
 */
public class ChannelBean extends TsouBean {
    private String title;
    /**
     * Taken from the list item's "logo" field by CommonAsyncTask.
     */
    private String logo;

    public ChannelBean(String title, String logo) {
        this.title = title;
        this.logo = logo;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLogo() {
        return this.logo;
    }
}
