/*
 * Builds a four-digit PIN lock screen: a full-screen background image, an optional clock at the
 * top, a 12-key pad at the bottom, and four masked boxes above the pad. Each digit key fills the
 * first empty box with "*" and stores the digit in the matching code field, and the clear key
 * empties every box. Callers learn that the fourth digit has arrived through a TextWatcher added
 * with addNumText4Tw, then read the digits with getInputCode. The background bitmap is reloaded on
 * demand from the path SlideLSLayout gives, and the clock is repainted through updateTimeLayout.
 */
package com.quavenor.lockscreen.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.layout.widget.CodeGridView;
import com.quavenor.lockscreen.layout.widget.TimeLSLayout;
import com.quavenor.lockscreen.other.Constants;
import com.quavenor.lockscreen.util.ImageUtil;
import com.quavenor.lockscreen.util.LOG;
import com.quavenor.lockscreen.util.PrefsUtil;

public class CodeLSLayout extends LSRelativeLayout{
	private TextView numText1,numText2,numText3,numText4;
	/**
	 * The four entered digits. They start at Java's default 0, clearCodeText sets them to 10, and
	 * a key press sets one of them to 0–9.
	 */
	private int code1, code2, code3, code4;
	private TimeLSLayout timeLayout;
	private FullScreenImageLayout autoScrollLayout;
	/**
	 * Log tag taken from the runtime class name.
	 */
	private final String TAG = getClass().getSimpleName();
	
	public CodeLSLayout(Context context) {
		super(context);
        mContext = context;
        init();
	}
	
    private void init() {
    	// The background is added first so every later child draws on top of it.
    	initBgImage();

        // The clock is created only when the date-and-time preference is on; otherwise timeLayout
        // stays null, and updateTimeLayout checks for that.
        if (PrefsUtil.getDefPrefs(mContext).getBoolean(
                Constants.PREF_SETTING_DATE_AND_TIME_DISPLAY, false)) {
            initTime();
        }
        
        // 初始化主要界面
        initNumGrid();//初始化底部的数字布局
        // The code row is placed ABOVE the pad by ID_LS_GRID_VIEW, so the pad's id must be set as
        // it is in initNumGrid.
        initDisplayCode();//初始化数字布局上方的密码显示布局
    }
    
	private void initBgImage()
	{
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		autoScrollLayout = new FullScreenImageLayout(mContext);
		autoScrollLayout.setLayoutParams(lp);
        // This needs autoScrollLayout to exist, so it must come after the line that creates it.
        updateLSBgBitmap();		
		addView(autoScrollLayout);
	}    

    private static final int ID_LS_GRID_VIEW = 1305231132;
    
    private void initTime() {
        LayoutParams timeLp = new LayoutParams(
        		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        timeLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        timeLayout = new TimeLSLayout(mContext);
        timeLayout.setLayoutParams(timeLp);
        
        addView(timeLayout);
    }

    private void initNumGrid() {
        LayoutParams lp = new LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Negative margins of 2 units push the pad just past the left, right and bottom edges,
        // which hides any edge gap.
        lp.setMargins(int4scalX(-2), 0, int4scalX(-2), int4scalX(-2));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        
        CodeGridView numGrid = new CodeGridView(mContext);
        numGrid.setId(ID_LS_GRID_VIEW);
        // LSNumAdapter is a field initializer, so it is already assigned when the constructor body
        // calls init.
        numGrid.setAdapter(LSNumAdapter);
        numGrid.setNumColumns(3);
        numGrid.setLayoutParams(lp);
        numGrid.setSelector(R.drawable.transparent);
        addView(numGrid);
    }
    
    /**************************************************************
     * Function: 底部的数字按钮
     **************************************************************/
    private BaseAdapter LSNumAdapter = new BaseAdapter() {
        // A new Button is built on every call and convertView is never reused. Cells 0–8 type 1–9,
        // cell 9 is a blank key with no listener, cell 10 types 0 and cell 11 clears; three
        // columns give the rows 1 2 3 / 4 5 6 / 7 8 9 / blank 0 clear.
        @Override
        public View getView(int position, View convertView,
                ViewGroup parent) {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    int4scalX(161), int4scalX(70));
            Button numBtn = new Button(mContext);
            numBtn.setTextColor(Color.WHITE);
            numBtn.setTextSize(int4density(26));
            numBtn.setLayoutParams(lp);
            numBtn.setBackgroundResource(R.drawable.selector_ls_code_layout_btn);
            if(position == 0)       bindBtnOnClickLsn(numBtn, "1");
            else if(position == 1)  bindBtnOnClickLsn(numBtn, "2");
            else if(position == 2)  bindBtnOnClickLsn(numBtn, "3");
            else if(position == 3)  bindBtnOnClickLsn(numBtn, "4");
            else if(position == 4)  bindBtnOnClickLsn(numBtn, "5");
            else if(position == 5)  bindBtnOnClickLsn(numBtn, "6");
            else if(position == 6)  bindBtnOnClickLsn(numBtn, "7");
            else if(position == 7)  bindBtnOnClickLsn(numBtn, "8");
            else if(position == 8)  bindBtnOnClickLsn(numBtn, "9");
            else if(position == 9)  numBtn.setText("");
            else if(position == 10) bindBtnOnClickLsn(numBtn, "0");
            else if(position == 11) {//此处为清除按钮，需要做不同的处理
            	numBtn.setText("清空");
            	numBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						clearCodeText();
					}
				});
            }
            return numBtn;
        }
        
        @Override
        public long getItemId(int position) {
            // getItem and getItemId return placeholders; each key's behaviour lives in the
            // listener bound in getView.
            return 0;
        }
        
        @Override
        public Object getItem(int position) {
            return null;
        }
        
        @Override
        public int getCount() {
            // Twelve keys make four rows of three.
            return 12;
        }
    };

    public void updateTimeLayout(){
    	if(timeLayout != null){
    		timeLayout.updateColorAndTime();
    	}
    }
    
    /**************************************************************
     * Function: 数字布局上方的密码显示布局
     **************************************************************/
    private Context mContext;
    private void initDisplayCode() {
    	//初始化布局
        LayoutParams LayoutLP = new LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 
                int4scalX(150));
        // The 150-unit row sits right on top of the pad; its four boxes, 93 units wide with 7
        // units on each side, take 4 × 107 = 428 units.
        LayoutLP.addRule(RelativeLayout.ABOVE, ID_LS_GRID_VIEW);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(LayoutLP);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(R.drawable.ls_code_text_bg_bg);

       	//初始化密码框并添加到布局中
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(int4scalX(93), int4scalX(80));
        lp.setMargins(int4scalX(7), 0, int4scalX(7), 0);
        numText1 = new TextView(mContext);
        numText2 = new TextView(mContext);
        numText3 = new TextView(mContext);
        numText4 = new TextView(mContext);
        numText1.setGravity(Gravity.CENTER);
        numText2.setGravity(Gravity.CENTER);
        numText3.setGravity(Gravity.CENTER);
        numText4.setGravity(Gravity.CENTER);
        // All four boxes share one params object, so any change to lp would move or resize all of
        // them together.
        numText1.setLayoutParams(lp);
        numText2.setLayoutParams(lp);
        numText3.setLayoutParams(lp);
        numText4.setLayoutParams(lp);
        numText1.setBackgroundResource(R.drawable.ls_code_text_bg);
        numText2.setBackgroundResource(R.drawable.ls_code_text_bg);
        numText3.setBackgroundResource(R.drawable.ls_code_text_bg);
        numText4.setBackgroundResource(R.drawable.ls_code_text_bg);
        numText1.setTextColor(Color.WHITE);
        numText2.setTextColor(Color.WHITE);
        numText3.setTextColor(Color.WHITE);
        numText4.setTextColor(Color.WHITE);
        numText1.setTextSize(int4density(42));
        numText2.setTextSize(int4density(42));
        numText3.setTextSize(int4density(42));
        numText4.setTextSize(int4density(42));
        layout.addView(numText1);
        layout.addView(numText2);
        layout.addView(numText3);
        layout.addView(numText4);        
        addView(layout);
    }
    
    public void clearCodeText(){
    	// After a clear, getInputCode gives "10101010" until new digits overwrite the fields,
    	// because each unfilled field appends 10.
    	code1 = 10;
    	code2 = 10;
    	code3 = 10;
    	code4 = 10;
    	numText1.setText("");
    	numText2.setText("");
    	numText3.setText("");
    	numText4.setText("");
    }
    
    /**************************************************************
     * Function: 数字按钮监听函数
     **************************************************************/
    private void bindBtnOnClickLsn(TextView view, final String num) {
        view.setText(num);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A box counts as free when its text is empty. With all four filled, the else
                // branch keeps overwriting code4 on every later press. For example, pressing 5, 3,
                // 8, 1 stores code1=5, code2=3, code3=8, code4=1.
                if (numText1.getText().equals("")) {
                    LOG.zz(TAG, "1 num entered");
                    code1 = Integer.valueOf(num);
                    numText1.setText("*");
                } else if (numText2.getText().equals("")) {
                    LOG.zz(TAG, "2 num entered");
                    code2 = Integer.valueOf(num);
                    numText2.setText("*");
                } else if (numText3.getText().equals("")) {
                    LOG.zz(TAG, "3 num entered");
                    code3 = Integer.valueOf(num);
                    numText3.setText("*");
                } else {
                    LOG.zz(TAG, "4 num entered");
                    code4 = Integer.valueOf(num);
                    numText4.setText("*");
                }
            }
        });
    }
    
    /**************************************************************
     * Function: 第四个密码框添加监听
     **************************************************************/
    public void addNumText4Tw(TextWatcher tw) {
        // The watcher runs when the fourth box changes, both when the fourth digit is typed and
        // when clearCodeText empties it, so it has to tell the two apart by the box's text.
        numText4.addTextChangedListener(tw);
    }
    
    /**************************************************************
     * Function: 获取输入的密码
     **************************************************************/
    public String getInputCode() {
		StringBuffer sb = new StringBuffer();
		// Each int is appended in decimal: codes 5, 3, 8, 1 give "5381", and before any input or
		// clear the result is "0000".
		sb.append(code1).append(code2).append(code3).append(code4);
		return sb.toString();
    }
    
    /**
     * 方法说明：释放传感器的监听
     */
    public void unregisterAutoScrollSensorLsn(){
		// autoScrollLayout is created in the constructor, so this and setScollViewPosition can be
		// called at any time after construction.
		autoScrollLayout.unregisterSensor();
    }
    
	/**
	 * 方法说明：设置滑动条的位置
	 */
	public void setScollViewPosition(int position){
		autoScrollLayout.setScollViewPosition(position);
	}

	public void updateLSBgBitmap(){
		// The path is looked up again on each call, so calling this after the stored background
		// changes shows the new image.
		Bitmap bm = ImageUtil.getFitScreenDrawable(mContext, 
				SlideLSLayout.getBackgroundFilePath(mContext));
		autoScrollLayout.setLSBgBitmap(bm);	
	}
}
