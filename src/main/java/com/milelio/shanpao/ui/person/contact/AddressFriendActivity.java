/*
 * Shows a letter-grouped contact list filled with locally built sample entries, and lets the side
 * letter bar jump the list to a letter's group. onCreate inflates the layout, wires the views in
 * initView, then runs initData. initData builds the rows, counts rows per letter into counts and
 * passes those counts to a MySectionIndexer. The adapter and the letter bar listener share that
 * indexer, so the listener relies on initData having run before any tap.
 */
package com.milelio.shanpao.ui.person.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.ui.refresh.BladeView;
import com.milelio.shanpao.common.ui.refresh.MySectionIndexer;
import com.milelio.shanpao.model.response.ContactPerson;
import com.milelio.shanpao.ui.person.contact.adapter.AddressListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddressFriendActivity extends BaseActivity 
	implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private ImageView back = null;
	private ListView listView = null;
	private BladeView mLetterListView = null;
	private MySectionIndexer mIndexer = null;

	private AddressListAdapter adapter = null;
	private List<ContactPerson> list = null;
	
	/**
	 * The order of letters here must match the section order MySectionIndexer uses, because
	 * indexOf into this string gives the section index for both counting and jumping.
	 */
	private final String ALL_CHARACTER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	
	private String[] sections = null; 
	/** 分组中包含的个体数 */
	private int[] counts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_friend);
		initView();
		initData();
	}

	
	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		mLetterListView = (BladeView) findViewById(R.id.mLetterListView);
		listView = (ListView) findViewById(R.id.address_list_view);
		listView.setOnItemClickListener(this);

		//a~z 点击b
		mLetterListView.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String s) {
				if (s != null) {
					// 获得list中以该字母开头元素的索引
					int section = ALL_CHARACTER.indexOf(s);
					int position = mIndexer.getPositionForSection(section);
					if (position != -1) {
						listView.setSelection(position);
					}
				}
			}
		});
		
	}

	@Override
	protected void initData() {
		if(list == null){
			list = new ArrayList<ContactPerson>();
		}else{
			list.clear();
		}
		// For each letter A to Z (65 is 'A'), this adds one entry holding only a first letter,
		// then five references to a single named entry. Every group therefore holds 6 rows, and
		// the list holds 156.
		for(int i=0;i<26;i++){
			ContactPerson bean2 = new ContactPerson();
			bean2.setFirstCharacter(Character.toString((char) (i + 65)));
			
			ContactPerson bean = new ContactPerson();
			bean.setFirstCharacter(Character.toString((char) (i + 65)));
			bean.setName(Character.toString((char) (i + 65))+"善跑");
			list.add(bean2);
			
			list.add(bean);
			list.add(bean);
			list.add(bean);
			list.add(bean);
			list.add(bean);
		}
		sections = getResources().getStringArray(R.array.sections);
		counts = new int[sections.length];
		//遍历集合，统计每个字母下的元素个数
		for (ContactPerson itemSection : list) {
			// Every first letter must appear in ALL_CHARACTER, since a -1 from indexOf would make
			// counts[index] throw. counts is sized from the resource array, so that array must
			// reach at least as far as any index used here.
			int index = ALL_CHARACTER.indexOf(itemSection.getFirstCharacter());
			counts[index]++;
		}
		// 给字母列表设置适配器
		mIndexer = new MySectionIndexer(sections, counts);
		adapter = new AddressListAdapter(this, list, mIndexer);
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindListener() {
		
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.left_res:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}

}
