/*
 * Builds a search bar: an edit box that takes all width left of a fixed-size search button pinned
 * to the right edge, both int4scalX(45) high and centred vertically. The edit box takes
 * single-line plain text and asks the keyboard for a search action key. The bar's background is
 * set after both children are made.
 */
package com.quavenor.lockscreen.layout.widget;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.layout.LSRelativeLayout;

/**
 * 搜索框 shown by DialogUtil.showSearchDialog: an edit box with its hint and a search button on
 * the right, as in SearchPopWin.
 */
public class SearchItem extends LSRelativeLayout {

	/**
	 * Fixed id so the edit box can be placed LEFT_OF the button.
	 */
	private static final int ID_SEARCH_BTN = 1305141603;
	private Context mContext;
	private EditText searchEdit;

	public SearchItem(Context context) {
		super(context);
		mContext = context;
		initialize();
		setBackgroundResource(R.drawable.search_popwin_bg);
	}

	private void initialize() {
		initSearchEdit();
		initSearchBtn();
	}

	private void initSearchEdit() {
		// The LEFT_OF rule cuts the MATCH_PARENT width back, so the box spans from the left edge
		// up to the button.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, int4scalX(45));
		lp.addRule(RelativeLayout.LEFT_OF, ID_SEARCH_BTN);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		searchEdit = new EditText(mContext);
		searchEdit.setLayoutParams(lp);
		searchEdit.setHint(" 此处戳入关键字");
		searchEdit.setBackgroundResource(R.drawable.search_popwin_edit);
		searchEdit.setHintTextColor(getResources().getColor(R.color.search_item_hint_blue));
		searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setSingleLine(true);
		addView(searchEdit);
	}

	private void initSearchBtn() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(int4scalX(50), int4scalX(45));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The button gets uneven margins inside the bar: 2 units on top and 3 below.
		lp.setMargins(0, int4scalX(2), 0, int4scalX(3));
		Button searchBtn = new Button(mContext);
		searchBtn.setLayoutParams(lp);
		searchBtn.setId(ID_SEARCH_BTN);
		searchBtn.setBackgroundResource(R.drawable.search_popwin_btn);
		addView(searchBtn);
	}

}
