/*
 * Shows a waterfall list for the KEY_DATA_URI extra. The layout's waterfall view is the callback
 * of the ResourceList and is given that list and URI before load() starts the request.
 */
package com.quavenor.lockscreen.activity;

import android.os.Bundle;

import com.quavenor.lockscreen.data.ResourceList;
import com.quavenor.lockscreen.layout.SpecialLayout;
import com.quavenor.lockscreen.other.Constants;

public class SepecialActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String dataUri = getIntent().getStringExtra(Constants.KEY_DATA_URI);
		SpecialLayout specialLayout = new SpecialLayout(this);
		ResourceList model = new ResourceList(dataUri, specialLayout.getWaterFallView());
		specialLayout.setWaterFallViewData(model, dataUri);
		model.load();
		setContentView(specialLayout);
		}
}
