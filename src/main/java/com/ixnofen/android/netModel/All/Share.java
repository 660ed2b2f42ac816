/*
 * Bundles title, shoreUrl, intro and picture strings into one object; fields are public and set by
 * the constructor, and unlike its neighbours the class is not Serializable.
 */
package com.ixnofen.android.netModel.All;

public class Share {
    public String title;
    public String shoreUrl;
    public String intro;
    public String pic;

    public Share(String title, String shoreUrl, String intro, String pic) {
        this.title = title;
        this.shoreUrl = shoreUrl;
        this.intro = intro;
        this.pic = pic;
    }
}
