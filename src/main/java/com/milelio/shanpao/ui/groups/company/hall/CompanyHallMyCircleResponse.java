package com.milelio.shanpao.ui.groups.company.hall;

import com.milelio.shanpao.ui.groups.bean.Circle;

import java.util.List;

/**
 * Reply to getMyCircle: the circles listed for user_id.
 */
public class CompanyHallMyCircleResponse {
    public int user_id;
    public List<Circle> circle_info;
}
