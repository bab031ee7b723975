package com.mitano.clife.health;

import android.content.Context;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment{

	/**
	 * Each concrete fragment must define how it handles the given content.
	 */
	public abstract void  onSelect(String content);

	/**
	 * Hands the fragment the context it is created with; fragments that need nothing keep this
	 * empty hook.
	 */
	public void attachContext(Context context) {
	}
}
