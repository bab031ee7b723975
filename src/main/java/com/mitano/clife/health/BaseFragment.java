package com.mitano.clife.health;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment{

	/**
	 * Each concrete fragment must define how it handles the given content.
	 */
	public abstract void  onSelect(String content);
}
