package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * An ad of the banner: its title and the URL of its image.
 */
public class ADBean extends TsouBean {
    private String title;
    /**
     * Taken from the item's "logo" field by CommonAsyncTask; ADLayout loads it through XImageView.
     */
    private String image;

    public ADBean(String title, String image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return this.title;
    }

    public String getImage() {
        return this.image;
    }
}
