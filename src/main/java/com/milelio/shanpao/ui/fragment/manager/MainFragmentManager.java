/*
 * Switches one content frame among five tab fragments, creating each on its first selection and
 * afterwards hiding and showing it instead of replacing it. A single shared instance keeps the
 * FragmentManager passed to the first getInstance call, and later calls ignore their argument
 * until clear() resets the instance. show() opens a transaction, hides every existing tab, then
 * adds or shows the requested tab, commits and records the position. clear() removes all tabs and
 * drops every reference, so the next getInstance builds a fresh manager.
 */
package com.milelio.shanpao.ui.fragment.manager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.fragment.main.FragmentFaXian;
import com.milelio.shanpao.ui.fragment.main.FragmentHome;
import com.milelio.shanpao.ui.fragment.main.FragmentMy;
import com.milelio.shanpao.ui.fragment.main.FragmentRank;
import com.milelio.shanpao.ui.fragment.main.FragmentShanPao;

/**
 * 首页管理Fragment
 */
public class MainFragmentManager {

	private static MainFragmentManager instance;
	private FragmentManager fragmentManager;
	/**
	 * -1 means no tab has been shown yet, so the first show() call never takes the early return
	 * for reselecting a tab.
	 */
	private int savedPosition = -1;

	private FragmentHome fragmentHome;
	private FragmentShanPao fragmentShanpao;
	private FragmentRank fragmentRank;
	private FragmentMy fragmentMy;
	private FragmentFaXian fragmentFaXian;
	
	private MainFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public static MainFragmentManager getInstance(FragmentManager fm) {
		if (instance == null) {
			instance = new MainFragmentManager(fm);
		}
		return instance;
	}
	
	/**
	 * 切换
	 * @param position
	 */
	public void show(int position){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The hides are only queued. If the early return below is taken, the transaction is never
		// committed, so the visible tab stays on screen.
		hide(transaction);
		// Positions 1 to 5 select tabs. Any other value only hides all existing tabs, commits, and
		// is still stored as savedPosition.
		if(position == 1){
			if(fragmentHome == null){
				fragmentHome = new FragmentHome();
				transaction.add(R.id.content_frame, fragmentHome);
			}else{
				// Reselecting the current tab, for example show(2) called twice, returns here
				// without committing and leaves savedPosition unchanged.
				if (position == savedPosition) {
					return;
				}
				transaction.show(fragmentHome);
				// Showing a hidden fragment does not rerun its lifecycle callbacks, so onResume is
				// called by hand here.
				fragmentHome.onResume();
			}
		}else if(position == 2){
			if(fragmentShanpao == null){
				fragmentShanpao = new FragmentShanPao();
				transaction.add(R.id.content_frame, fragmentShanpao);
			}else{
				if (position == savedPosition) {
					return;
				}
				transaction.show(fragmentShanpao);
			}
		}else if(position == 3){
			if(fragmentRank == null){
				fragmentRank = new FragmentRank();
				transaction.add(R.id.content_frame, fragmentRank);
			}else{
				if (position == savedPosition) {
					return;
				}
				transaction.show(fragmentRank);
			}
		}else if(position == 4){
			if(fragmentMy == null){
				fragmentMy = new FragmentMy();
				transaction.add(R.id.content_frame, fragmentMy);
			}else{
				if (position == savedPosition) {
					return;
				}
				transaction.show(fragmentMy);
				fragmentMy.onResume();
			}
		}else if(position == 5){
			if(fragmentFaXian == null){
				fragmentFaXian = new FragmentFaXian();
				transaction.add(R.id.content_frame, fragmentFaXian);
			}else{
				if (position == savedPosition) {
					return;
				}
				transaction.show(fragmentFaXian);
				fragmentFaXian.onResume();
			}
		}
		// This commits even after the host's state has been saved, though the change may then be
		// lost if that state is restored.
		transaction.commitAllowingStateLoss();
		
		savedPosition = position;
	}
	
	/**
	 * 隐藏全部
	 * @param transaction
	 */
	private void hide(FragmentTransaction transaction){
		if(fragmentHome != null)
			transaction.hide(fragmentHome);
		if(fragmentShanpao != null)
			transaction.hide(fragmentShanpao);
		if(fragmentRank != null)
			transaction.hide(fragmentRank);
		if(fragmentMy != null)
			transaction.hide(fragmentMy);
		if(fragmentFaXian != null)
			transaction.hide(fragmentFaXian);
	}
	
	/**
	 * 退出时清除
	 */
	public void clear(){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if(fragmentHome != null)
			transaction.remove(fragmentHome);
		if(fragmentShanpao != null)
			transaction.remove(fragmentShanpao);
		if(fragmentRank != null)
			transaction.remove(fragmentRank);
		if(fragmentMy != null)
			transaction.remove(fragmentMy);
		if(fragmentFaXian != null)
			transaction.remove(fragmentFaXian);
		transaction.commitAllowingStateLoss();
		
		fragmentHome = null;
		fragmentShanpao = null;
		fragmentRank = null;
		fragmentMy = null;
		// Clearing the instance lets the next getInstance call bind to whatever FragmentManager is
		// passed at that time.
		instance = null;
		fragmentFaXian = null;
	}
}
