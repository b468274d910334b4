/*
 * Plain holder for one pay method's name, type, action, host, picture and integral strings. Each
 * stays null until assigned, and only name can be changed from outside.
 */
package com.brabevel.yysdk.bean;

/**
 * One pay method from the server's pay_type / pay_code_type / integral_type lists.
 */
public class PayTypeBean {
    /**
     * Only name has a setter, so the other five strings are read-only once the bean is filled.
     */
    private String name;
    private String type;
    private String action;
    private String host;
    private String pic;
    private String integral;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getHost() {
        return host;
    }

    public String getPic() {
        return pic;
    }

    public String getIntegral() {
        return integral;
    }
}
