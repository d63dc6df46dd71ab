/*
 * Keeps one container showing one of three FragmentPeople instances for tabs 1, 2 and 3. Each
 * instance is created on its first show with its tab number and the other user's id. A single
 * shared manager lives in a static field until clear discards it, and it keeps the FragmentManager
 * from the first getInstance call, ignoring later ones. show hides every existing fragment and
 * then adds or reveals the chosen one; freeOtherFrag drops the hidden ones and clear removes all
 * of them.
 */
package com.milelio.shanpao.ui.person.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milelio.shanpao.R;

/**
 * fragment管理类
 */
public class PeopleFragmentManager {
	private static PeopleFragmentManager instance;

	private FragmentManager fragmentManager;
	private FragmentPeople running;
	private FragmentPeople step_counter;
	private FragmentPeople riding;
	/**
	 * Set to -1 before any show, so the first call can never take the early return.
	 */
	private int savedPosition = -1;

	private PeopleFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public static PeopleFragmentManager getInstance(
			FragmentManager fragmentManager) {
		if (instance == null) {
			instance = new PeopleFragmentManager(fragmentManager);
		}
		return instance;
	}

	public void show(int position, int other_user_id) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hide(transaction);
		if (position == 1) {
			if (running == null) {
				running = new FragmentPeople();
				// other_user_id reaches a fragment only when it is created; a fragment that
				// already exists keeps its original id.
				Bundle codeBundle = new Bundle();
				codeBundle.putInt("tab_satus", 1);
				codeBundle.putInt("other_user_id", other_user_id);
				running.setArguments(codeBundle);
				transaction.add(R.id.people_fl, running);
			} else {
				// Showing the current tab again returns before commit, so the queued hides are
				// dropped and the screen stays as it is.
				if (position == savedPosition)
					return;
				transaction.show(running);
			}
		} else if (position == 2) {
			if (step_counter == null) {
				step_counter = new FragmentPeople();
				Bundle codeBundle = new Bundle();
				codeBundle.putInt("tab_satus", 2);
				codeBundle.putInt("other_user_id", other_user_id);
				step_counter.setArguments(codeBundle);
				transaction.add(R.id.people_fl, step_counter);
			} else {
				if (position == savedPosition)
					return;
				transaction.show(step_counter);
			}
		} else if (position == 3) {
			if (riding == null) {
				riding = new FragmentPeople();
				Bundle codeBundle = new Bundle();
				codeBundle.putInt("tab_satus", 3);
				codeBundle.putInt("other_user_id", other_user_id);
				riding.setArguments(codeBundle);
				transaction.add(R.id.people_fl, riding);
			} else {
				if (position == savedPosition)
					return;
				transaction.show(riding);
			}
		}
		// Commits even after state has been saved, so the change can be lost on restore instead of
		// throwing.
		transaction.commitAllowingStateLoss();
		savedPosition = position;
	}

	private void hide(FragmentTransaction transaction) {
		if (running != null) {
			transaction.hide(running);
		}
		if (step_counter != null) {
			transaction.hide(step_counter);
		}
		if (riding != null) {
			transaction.hide(riding);
		}
	}

	public void freeOtherFrag() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (running != null) {
			// Nulling a removed fragment makes the next show of that tab create a fresh one with
			// new arguments.
			if (savedPosition != 1) {
				transaction.remove(running);
				running = null;
			}
		}
		if (step_counter != null) {
			if (savedPosition != 2) {
				transaction.remove(step_counter);
				step_counter = null;
			}
		}
		if (riding != null) {
			if (savedPosition != 3) {
				transaction.remove(riding);
				riding = null;
			}
		}
		transaction.commitAllowingStateLoss();

		System.gc();
	}

	public void clear() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (running != null) {
			transaction.remove(running);
		}
		if (step_counter != null) {
			transaction.remove(step_counter);
		}
		if (riding != null) {
			transaction.remove(riding);
		}
		transaction.commitAllowingStateLoss();
		running = null;
		step_counter = null;
		riding = null;
		// With the static field cleared, the next getInstance builds a new manager around the
		// FragmentManager it is given.
		instance = null;
	}

}
