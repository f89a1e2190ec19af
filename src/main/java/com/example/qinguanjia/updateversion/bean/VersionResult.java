package com.example.qinguanjia.updateversion.bean;

/**
 * Version check result. is_necessaria: "1" update available, "2" up to date; is_novatio_necessaria "1" forces it.
 */
public class VersionResult {
    private String is_necessaria;
    private String is_novatio_necessaria;
    private String url;

    public String getIs_necessaria() {
        return is_necessaria;
    }

    public String getIs_novatio_necessaria() {
        return is_novatio_necessaria;
    }

    public String getUrl() {
        return url;
    }
}
