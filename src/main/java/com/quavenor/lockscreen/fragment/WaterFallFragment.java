package com.quavenor.lockscreen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.data.ResourceList;
import com.quavenor.lockscreen.layout.WaterFallView;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.util.LOG;

/**
 * 瀑布流页签: a waterfall list loaded from the KEY_DATA_URI argument.
 */
public class WaterFallFragment extends Fragment {

	private final static String TAG = "WaterFallFragment";

	/**
	 * Runs again each time the tab is attached after a detach, so the list is built and its first
	 * page loaded anew from its own feed.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		String dataUri = getArguments().getString(Constants.KEY_DATA_URI);
		LOG.zz(TAG, "onCreateView dataUri = " + dataUri);
		WaterFallView waterFallView = new WaterFallView(getActivity());
		waterFallView.setBackgroundResource(R.drawable.photo_main_waterflow_bg);
		// The view is the data callback. setAdapterData runs before load so the model and the
		// uri are set before results can arrive.
		ResourceList model = new ResourceList(dataUri, waterFallView);
		waterFallView.setAdapterData(model, dataUri);
		model.load();
		return waterFallView;
	}

}
