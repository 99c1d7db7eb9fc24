/*
 * Builds one photo label as a row in a relative layout: a single-line text box with its own
 * background, a praise icon to its right and a praise count after the icon. The constructor makes
 * the three children once and chains them by fixed ids through RIGHT_OF rules, all centred
 * vertically. After that, callers change only the label text and the count, each through its own
 * setter.
 */
package com.quavenor.lockscreen.layout.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.layout.LSRelativeLayout;

/**
 * 图片的一个标签: the label's text, then the praise icon and its count.
 */
public class PhotoLableItem extends LSRelativeLayout {

	/**
	 * Fixed ids let the RIGHT_OF rules of the icon and the count name the views they follow.
	 */
	private static final int ID_LABLE_CONTENT = 1305151030;
	private static final int ID_PRAISE_ICON = 1305151031;
	private Context mContext;
	private TextView lableContent;
	private TextView praiseText;

	public PhotoLableItem(Context context) {
		super(context);
		mContext = context;
		initialize();
	}

	private void initialize() {
		initLableContent();
		initPraiseIcon();
		initPraiseText();
	}

	private void initLableContent() {
		// Height MATCH_PARENT lets the label's background fill the row's height, while its gravity
		// keeps the text centred.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lableContent = new TextView(mContext);
		lableContent.setLayoutParams(lp);
		lableContent.setId(ID_LABLE_CONTENT);
		lableContent.setGravity(Gravity.CENTER_VERTICAL);
		lableContent.setPadding(int4scalX(15), 0, int4scalX(15), 0);
		lableContent.setSingleLine(true);
		lableContent.setTextColor(Color.BLACK);
		lableContent.setTextSize(int4density(18));
		lableContent.setBackgroundResource(R.drawable.particular_comments_bg);
		addView(lableContent);
	}

	private void initPraiseIcon() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(int4scalX(30), int4scalX(30));
		lp.addRule(RelativeLayout.RIGHT_OF, ID_LABLE_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The icon starts 15 int4scalX units past the label's right edge.
		lp.leftMargin = int4scalX(15);
		ImageView praiseIcon = new ImageView(mContext);
		praiseIcon.setLayoutParams(lp);
		praiseIcon.setId(ID_PRAISE_ICON);
		praiseIcon.setImageResource(R.drawable.particular_praise);
		addView(praiseIcon);
	}

	private void initPraiseText() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, ID_PRAISE_ICON);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = int4scalX(5);
		praiseText = new TextView(mContext);
		praiseText.setLayoutParams(lp);
		praiseText.setTextColor(Color.GRAY);
		praiseText.setTextSize(int4density(16));
		addView(praiseText);
	}

	/**
	 * Valid any time after construction, since the constructor has already made both text views.
	 */
	public void setLableContent(String content) {
		lableContent.setText(content);
	}

	public void setPraiseText(String praise) {
		praiseText.setText(praise);
	}

}
