/*
 * Holds one page of a nearby-people response and merges its recommended and nearby lists into a
 * single display list, marking section boundaries on the first page.
 */
package com.milelio.shanpao.ui.person.bean;

import java.util.ArrayList;
import java.util.List;

public class PeopleVicinityResponseBean
{
    private List<RecommendBean> list = new ArrayList<RecommendBean>();

    private int perpage;

    private int page;

    private int count;

    private List<RecommendBean> recommend_list;

    private List<RecommendBean> around_list;

	public List<RecommendBean> getList()
	{
       // The same list object is cleared and refilled on every call, so repeated calls return
       // current contents rather than appending.
       list.clear();
		if(page == 0){
            // first page: mark card positions for the recommend and around sections
            if(recommend_list!=null&&recommend_list.size()>0){
                if (recommend_list.size()==1){
                    // For example, 3 recommended and 2 nearby entries give statuses 1, unchanged,
                    // 4, 2, unchanged. The beans are changed in place.
                    recommend_list.get(0).setStatus(3);
                }else{
                    recommend_list.get(0).setStatus(1);
                    recommend_list.get(recommend_list.size()-1).setStatus(4);
                }
                list.addAll(recommend_list);
            }
            if(around_list!=null&&around_list.size()>0){
                around_list.get(0).setStatus(2);
                list.addAll(around_list);
            }
        }else{
            // Later pages join recommended then nearby entries without touching statuses, and a
            // null list is skipped.
            if(recommend_list!=null){
                list.addAll(recommend_list);
            }
            if(around_list!=null){
                list.addAll(around_list);
            }
        }


	    return list;
	}

	public void setList(List<RecommendBean> list)
	{
		// The supplied list becomes the buffer that getList clears and refills.
		this.list = list;
	}

	public int getPerpage()
	{
		return perpage;
	}

	public void setPerpage(int perpage)
	{
		this.perpage = perpage;
	}

	public int getPage()
	{
		return page;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

    public List<RecommendBean> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<RecommendBean> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public List<RecommendBean> getAround_list() {
        return around_list;
    }

    public void setAround_list(List<RecommendBean> around_list) {
        this.around_list = around_list;
    }
}
