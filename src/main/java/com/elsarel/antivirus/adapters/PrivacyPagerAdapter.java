/*
 * Supplies the fragments for a tabbed pager: position 0 gets FragmentsPrivacy1 and every other
 * position gets FragmentsPrivacy2. Tab titles come from the given array, and the tab count is the
 * number passed to the constructor.
 */
package com.elsarel.antivirus.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elsarel.antivirus.pro.tablet.FragmentsPrivacy1;
import com.elsarel.antivirus.pro.tablet.FragmentsPrivacy2;

public class PrivacyPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Needs at least NumbOfTabs entries, because getPageTitle indexes it directly.
	 */
	CharSequence Titles[];
	int NumbOfTabs;

	public PrivacyPagerAdapter(FragmentManager fm, CharSequence mTitles[],
							   int mNumbOfTabs) {
		super(fm);

		this.Titles = mTitles;
		this.NumbOfTabs = mNumbOfTabs;

	}

	@Override
	public Fragment getItem(int position) {

		// Returns a new fragment on each call; FragmentStatePagerAdapter saves and restores its
		// state as pages come and go.
		if (position == 0) // if the position is 0 we are returning the First  tab
		{
			return new FragmentsPrivacy1();
		} else // any other position returns the second tab
		{
			return new FragmentsPrivacy2();
		}
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		return Titles[position];
	}

	@Override
	public int getCount() {
		return NumbOfTabs;
	}
}
