/*
 * Write-only holder for version code, version name and phone type, which Gson reads from the
 * fields by reflection.
 */
package com.melrovio.apu.bean;

public class AppVersionMsgBean {
    private int code;
    private String name;
    private String phoneType;

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
