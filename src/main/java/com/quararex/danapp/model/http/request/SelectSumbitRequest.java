/*
 * Holds the fields of one submit request as private values behind plain getters and setters, with
 * no checks, defaults or derived values. It extends BaseRequest and implements Serializable, so an
 * instance can also be written and read with Java serialization.
 */
package com.quararex.danapp.model.http.request;

import android.common.framework.task.BaseRequest;

import java.io.Serializable;

public class SelectSumbitRequest extends BaseRequest implements Serializable {

    /**
     * Fixed so serialized instances still read back after the class is recompiled; changing it
     * makes previously serialized copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6266341659340160606L;
    /**
     * In the tasks shown here the token is computed by AppPrefs.sign from the timestr value, so
     * timestr is set first and token second.
     */
    private String token;
    private String timestr;
    private String s_title;
    /**
     * The only primitive field, so it reads 0 until set, while every String field reads null.
     */
    private int s_type;
    /**
     * s_a and s_b each have a matching pair below: s_aval with s_ajpg, and s_bval with s_bjpg.
     */
    private String s_a;
    private String s_b;
    private String s_aval;
    private String s_ajpg;
    private String s_bval;
    private String s_bjpg;
    private String adress;
    private String ctiy;




    public String getS_a() {
        return s_a;
    }

    public void setS_a(String s_a) {
        this.s_a = s_a;
    }

    public String getS_b() {
        return s_b;
    }

    public void setS_b(String s_b) {
        this.s_b = s_b;
    }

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

    public String getS_title() {
        return s_title;
    }

    public void setS_title(String s_title) {
        this.s_title = s_title;
    }

    public int getS_type() {
        return s_type;
    }

    public void setS_type(int s_type) {
        this.s_type = s_type;
    }

    public String getS_aval() {
        return s_aval;
    }

    public void setS_aval(String s_aval) {
        this.s_aval = s_aval;
    }

    public String getS_ajpg() {
        return s_ajpg;
    }

    public void setS_ajpg(String s_ajpg) {
        this.s_ajpg = s_ajpg;
    }

    public String getS_bval() {
        return s_bval;
    }

    public void setS_bval(String s_bval) {
        this.s_bval = s_bval;
    }

    public String getS_bjpg() {
        return s_bjpg;
    }

    public void setS_bjpg(String s_bjpg) {
        this.s_bjpg = s_bjpg;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getCtiy() {
        return ctiy;
    }

    public void setCtiy(String ctiy) {
        this.ctiy = ctiy;
    }

}
