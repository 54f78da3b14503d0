/*
 * Carries the token, timestr, a_sex and a_catgory fields of a user edit request through plain
 * getters and setters over private fields, with no validation.
 */
package com.quararex.danapp.model.http.request;

import android.common.framework.task.BaseRequest;

public class UserEidtRequest extends BaseRequest {

    private String token;
    private String timestr;
    /**
     * Primitive, so it reads 0 until setA_sex is called, while a_catgory and the other String
     * fields read null.
     */
    private int a_sex;
    private String a_catgory;

    public String getTimestr() {
        return timestr;
    }

    public void setTimestr(String timestr) {
        this.timestr = timestr;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }



    public String getA_catgory() {
        return a_catgory;
    }

    public void setA_catgory(String a_catgory) {
        this.a_catgory = a_catgory;
    }


    public int getA_sex() {
        return a_sex;
    }

    public void setA_sex(int a_sex) {
        this.a_sex = a_sex;
    }
}
