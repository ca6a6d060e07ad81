package com.seltetix.create.app.v2.wrapper;

import java.util.ArrayList;

/**
 * One page of the sixth home layout: the modules shown on it.
 */
public class ButtonWrapper {

    public ArrayList<AppModuleModel> getModuleList() {
        return moduleList;
    }

    public void setModuleList(ArrayList<AppModuleModel> moduleList) {
        this.moduleList = moduleList;
    }

    private ArrayList<AppModuleModel> moduleList = new ArrayList<>();
}
