/*
 * Shows a full-width search bar as a popup window. The constructor calls init, which builds the
 * SearchContent layout and sets the window's size, focus, animation and transparent background.
 * SearchContent adds an EditText and a Button, and writes the EditText into the outer searchEdit
 * field, so getSearchEdit and the button's click handler read the same instance.
 * showSearchPopupWindow then places the bar over the lower edge of an anchor view.
 */
package com.quavenor.lockscreen.layout.widget;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;

/** 
 * @类描述: 搜索栏
 */
public class SearchPopWin  extends PopupWindow{
	
	/**
	 * Fixed view id for the search button; the EditText's LEFT_OF rule looks the button up by this
	 * id, so both must keep using it.
	 */
	private static final int ID_SEARCH_BTN = 1305141602;

	/**输入框*/
	private EditText searchEdit;
	/**布局*/
	private SearchContent searchContent;
	/**
	 * Kept so that init and the inner SearchContent can build views after the constructor returns.
	 */
	private Context mContext;
	
	public SearchPopWin(Context context) {
		super(context);
		this.mContext = context;
		this.setContentView(searchContent);
		
		// 创建并设置弹出窗体的View
		init();
	}
	
	/**
	 * desc:  初始化操作 
	 */
	private void init() {
		
		// The window's content view is only usable after this assignment, which is why
		// setContentView is called again further down.
		searchContent = new SearchContent(mContext);
		
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		// Focusable, set just above, lets the EditText in this content take keyboard input inside
		// the popup.
		this.setContentView(searchContent);
		
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.popup_style);

		// 设置透明背景
		this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.transparent));

	}
	
	public EditText getSearchEdit() {
		// Returns the same EditText held in searchEdit, because SearchContent assigns the outer
		// field.
		return searchContent.getEditText();
	}
	
	public class SearchContent extends RelativeLayout {
		
		public SearchContent(Context context) {
			super(context);
			
			initialize();
			
			setBackgroundResource(R.drawable.search_popwin_bg);
		}

		/**
		 * desc:  初始化 
		 */
		private void initialize() {
			
			// The edit is laid out left of the button by id, so it fills the width that remains
			// after the button's scaled 50.
			initSearchEdit();//初始化输入框
			initSearchBtn();//初始化搜索按钮
		}
		
		/**
		 * desc:  初始化搜索按钮
		 */
		private void initSearchBtn() {
			
			RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(LSApp.int4scalX(50), LSApp.int4scalX(45));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    	layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    	layoutParams.setMargins(0, LSApp.int4scalX(2), 0, LSApp.int4scalX(3));
			Button searchBtn = new Button(mContext);
			searchBtn.setLayoutParams(layoutParams);
			searchBtn.setId(ID_SEARCH_BTN);
			searchBtn.setBackgroundResource(R.drawable.search_popwin_btn);
			searchBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// An empty field leaves the popup open; any non-empty text, even a single
					// space, dismisses it.
					if (!searchEdit.getText().toString().equals("")) {
						SearchPopWin.this.dismiss();
					}
				}
			});
			addView(searchBtn);
		}

		/**
		 * desc:  初始化输入框 
		 */
		private void initSearchEdit() {
			RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LSApp.int4scalX(45));
			layoutParams.addRule(RelativeLayout.LEFT_OF, ID_SEARCH_BTN);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			
			searchEdit = new EditText(mContext); 
			searchEdit.setLayoutParams(layoutParams);
			searchEdit.setHint(" 此处戳入关键字");
			searchEdit.setBackgroundResource(R.drawable.search_popwin_edit);
			searchEdit.setHintTextColor(mContext.getResources().getColor(R.color.search_item_hint_blue));
			searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			// The keyboard shows a search action key, and single-line mode keeps Enter from adding
			// new lines.
			searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			searchEdit.setSingleLine(true);
			addView(searchEdit);
		}

		/** 
		 * desc:  获取输入框
		 */
		private EditText getEditText() {
			return searchEdit;
		}
		
	}

	/**
	 * desc:  在v下方显示搜索栏
	 * @param v
	 */
	public void showSearchPopupWindow(View v) {
		// Shifts the popup up by the same scaled 45 used for the edit and button height, so the
		// bar covers the bottom of v rather than sitting below it.
		showAsDropDown(v, 0, LSApp.int4scalX(-45));
	}
	
}
