/*
 * Holds a list of MineModel entries and a company string, each read and written through a plain
 * getter and setter with no checks.
 */
package com.alvotia.danman.model;

import java.util.List;

public class AboutBean {
    private List<MineModel> about;
    private String company;

    public List<MineModel> getAbout() {
        return about;
    }

    public String getCompany() {
        return company;
    }

    public void setAbout(List<MineModel> about) {
        this.about = about;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
