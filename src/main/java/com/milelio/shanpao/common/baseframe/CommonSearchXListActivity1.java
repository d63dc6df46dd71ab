package com.milelio.shanpao.common.baseframe;

/**
 * The searchable list that GoTo opens for a company's members (CompanyMembersRequest.search_name).
 */
public class CommonSearchXListActivity1 extends CommonSearchXListActivity {
}
