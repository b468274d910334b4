/*
 * Nothing in this class changes a row after construction; the no-argument constructor leaves every
 * field null.
 */
package com.brabevel.yysdk.bean;

/**
 * One row of the float window detail list: from the server's "sdk_list" or built locally.
 * img is an image URL or a resource id written as digits.
 */
public class FloatWindowDataBean {
    private String name;
    private String url;
    private String value;
    private String img;

    public FloatWindowDataBean() {
    }

    /**
     * Arguments are stored as given, with no check that img is a URL or digits.
     */
    public FloatWindowDataBean(String name, String url, String value, String img) {
        this.name = name;
        this.url = url;
        this.value = value;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }

    public String getImg() {
        return img;
    }

    @Override
    public String toString() {
        // Meant for logging; a null field prints as the text null, for example name='null'.
        return "FloatWindowDataBean{name='" + name + "', url='" + url + "', value='" + value + "', img='" + img + "'}";
    }
}
