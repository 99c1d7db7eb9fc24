package com.quavenor.lockscreen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quavenor.lockscreen.activity.ClassifyActivity;
import com.quavenor.lockscreen.adapter.ClassifyListAdapter;
import com.quavenor.lockscreen.data.ResourceList;
import com.quavenor.lockscreen.layout.ClassifyListLayout;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.util.LOG;

/**
 * 分类页签: the category list loaded from the KEY_DATA_URI argument. A tap opens ClassifyActivity.
 */
public class ClassifyListFragment extends Fragment {

	private final static String TAG = "ClassifyListFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		String dataUri = getArguments().getString(Constants.KEY_DATA_URI);
		LOG.zz(TAG, "onCreateView dataUri = " + dataUri);
		ClassifyListLayout classifyListLayout = new ClassifyListLayout(getActivity());
		// The adapter is the data callback, so the rows appear when the list arrives.
		ClassifyListAdapter adapter = new ClassifyListAdapter(getActivity());
		ResourceList model = new ResourceList(dataUri, adapter);
		adapter.setAdapterModel(model);
		classifyListLayout.setListViewAdapter(adapter);
		classifyListLayout.setListItemOnClickLsn(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LOG.zz(TAG, "onItemClick position = " + position);
				// ClassifyActivity builds its own two feeds, so no extra is passed.
				Intent intent = new Intent();
				intent.setClass(getActivity(), ClassifyActivity.class);
				startActivity(intent);
			}
		});
		model.load();
		return classifyListLayout;
	}

}
