/*
 * Pairs a pushed AdvertInfo with a DefaultAdvertInfo in one holder; either may be null, and the
 * accessors pass them through unchanged.
 */
package third.zhhuin;

public class AdvertInfoAll {

    private AdvertInfo advertInfo;
    private DefaultAdvertInfo defaultAdvertInfo;

    public AdvertInfo getAdvertInfo() {
        return advertInfo;
    }

    public void setAdvertInfo(AdvertInfo advertInfo) {
        this.advertInfo = advertInfo;
    }

    public DefaultAdvertInfo getDefaultAdvertInfo() {
        return defaultAdvertInfo;
    }

    public void setDefaultAdvertInfo(DefaultAdvertInfo defaultAdvertInfo) {
        this.defaultAdvertInfo = defaultAdvertInfo;
    }
}
