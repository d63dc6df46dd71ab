package com.milelio.shanpao.ui.groups.company.applyjoin;

import com.milelio.shanpao.ui.groups.bean.Department;
import java.util.List;

/**
 * The departments of a company circle.
 */
public class CompanyAllDepartmentsResponse {
    public List<Department> list;

    public List<Department> getList() {
        return list;
    }
}
