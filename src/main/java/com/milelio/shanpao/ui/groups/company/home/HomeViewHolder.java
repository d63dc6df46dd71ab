/*
 * Abstract base for the home list view holders. It keeps the row's HomeType and either the company
 * or the group response, both set before a subclass draws them in refreshView.
 */
package com.milelio.shanpao.ui.groups.company.home;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;

public abstract class HomeViewHolder extends CommonViewHolder {

    protected HomeType homeType;
    protected CompanyHomeResponse response;
    protected GroupHomeResponse groupResponse;

    protected void setHomeType(HomeType homeType) {
        this.homeType = homeType;
    }

    public void setResponse(CompanyHomeResponse response) {
        this.response = response;
    }

    public void setGroupResponse(GroupHomeResponse groupResponse) {
        this.groupResponse = groupResponse;
    }

    protected abstract void refreshView();

}
