/*
 * Base for fragments that build their view through four abstract hooks called in a fixed order. It
 * also offers helpers that change the title text and header colour in the hosting activity's
 * layout rather than in the fragment's own view.
 */
package com.welrenor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrenor.R;

public abstract class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// findViews must inflate and return the root view; setupView gets that root, listeners are
		// attached next, and setData runs last.
		View view = findViews(inflater);
		setupView(view);
		addListener();
		setData();
		return view;
	}

	/**
	 * The title view is looked up in the activity; if the activity or view is missing, the
	 * exception is caught and printed.
	 */
	public final void setTitle(String title) {
		try {
			((TextView) getActivity().findViewById(R.id.title))
					.setText(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * true picks the sport header colour, false the sleep colour; a missing head view is skipped.
	 */
	public final void setTitleColor(boolean isSport) {
		try {
			if (!isSport) {
				RelativeLayout r = ((RelativeLayout) getActivity()
						.findViewById(R.id.head));
				if (r != null)
					r.setBackgroundColor(getResources().getColor(
							R.color.sleep_title_color));
			} else {
				RelativeLayout r = ((RelativeLayout) getActivity()
						.findViewById(R.id.head));
				if (r != null)
					r.setBackgroundColor(getResources().getColor(
							R.color.sport_title_color));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract View findViews(LayoutInflater inflater);

	public abstract void setupView(View view);

	public abstract void setData();

	public abstract void addListener();
}
