/*
 * Builds, in code alone, a scrolling detail screen for one picture. From top to bottom it holds a
 * top line, the picture with left and right change buttons over it, a like/download/share bar, an
 * ad gallery, a label header, a vertical list of label rows, and an edit box with a send button. A
 * ScrollView takes a single child, so every piece goes into one RelativeLayout and is chained top
 * to bottom with BELOW rules on fixed view IDs. Callers load the picture with setPictureImage,
 * which resizes the image area and moves the side buttons for landscape bitmaps. They add rows
 * with addLable, clear picture and rows with refreshUI, and attach their own listeners through the
 * setter methods.
 */
package com.quavenor.lockscreen.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.R;
import com.quavenor.lockscreen.layout.widget.HorizontalScrollGallery;
import com.quavenor.lockscreen.layout.widget.PhotoLableItem;
import com.quavenor.lockscreen.other.MyEditListener;
import com.quavenor.lockscreen.util.EditTextWatcherUtil;
import com.downjoy.android.base.bitmap.BitmapContainer;
import com.downjoy.android.base.bitmap.BitmapLoadedCallback;
import com.downjoy.android.base.bitmap.BitmapLoader;

public class ParticularLayout extends ScrollView {

	private final String TAG = getClass().getSimpleName();
	private static final int ID_TOP_LINE = 1304221053;
	private static final int ID_LABEL_TITLE_LINE = 1304221062;
	private static final int ID_LABLE_LIST_VIEW = 1304221058;
	private static final int ID_ADVERTISMENT_GALLERY = 1304221060;
	private static final int ID_LABLE_EDIT_TEXT = 1304221059;
	private static final int ID_LABEL_TITLE = 1304221061;
	private static final int ID_OPTIONS_LAYOUT = 1304221057;
	private static final int ID_PICTURE_VIEW = 1304221056;
	/**
	 * Height divided by width of the last bitmap passed to setPhotoView. It is static and public,
	 * so every instance writes the same value and the last picture shown wins.
	 */
	public static float proportion;
	private Context mContext;
	private RelativeLayout layout;
	private LinearLayout lableLayout;
	private ImageView pictureView;
	private HorizontalScrollGallery mGalleryLayout;
	private LinearLayout.LayoutParams itemLP;
	private ProgressBar loadingBar;
	private ImageView like,download,share;
	private EditText lableEt;
	private ProgressBar commentProgressBar;
	private Button submitBtn;

	/**
	 * Kept as a field because setPhotoView replaces the picture's layout params after a bitmap
	 * arrives.
	 */
	RelativeLayout.LayoutParams pictureLP;
	
	Button leftBtn,rightBtn;
	/**
	 * Kept as fields so setPhotoView can change their top margins to match the new picture height.
	 */
	RelativeLayout.LayoutParams leftBtnLP,rightBtnLP;

	public ParticularLayout(Context context) {
		super(context);
		mContext = context;
		initialize();
		setFocusable(true);
		setFocusableInTouchMode(true);
		setBackgroundResource(R.drawable.photo_main_waterflow_bg);
	}

	/**
	 * initLayout must run first because every later step adds to its container. Add order also
	 * sets drawing order: the change buttons, added after the picture, draw on top of it, and the
	 * loading bar, added last, draws over everything.
	 */
	private void initialize() {
		initLayout();
		initTopLine();
		initPictureView();
		initChangePhotoBtn();
		initOptions();
		initAD();
		initLabelTitle();
		initLableTitleLine();
		initCommentProgressBar();
		initCommentList();
		initAddLableEditView();
		initLoadingBar();
	}

	/**
	 * The one direct child of the scroll view. Its bottom padding leaves space under the send row.
	 */
	private void initLayout() {
		layout = new RelativeLayout(mContext);
		layout.setPadding(0, 0, 0, int4ScalX(20));
		addView(layout);
	}

	private void initTopLine() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				int4ScalX(2));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		ImageView topLine = new ImageView(mContext);
		topLine.setLayoutParams(lp);
		topLine.setBackgroundResource(R.drawable.particular_top_line);
		topLine.setId(ID_TOP_LINE);
        topLine.setFocusable(true);
        topLine.setFocusableInTouchMode(true);
		layout.addView(topLine);
	}

	private void initPictureView() {
		// Default height used before any bitmap is known; setPhotoView replaces it only for
		// landscape bitmaps.
		pictureLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, int4ScalX(390));
		pictureLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pictureLP.addRule(RelativeLayout.BELOW, ID_TOP_LINE);
		pictureView = new ImageView(mContext);
		pictureView.setId(ID_PICTURE_VIEW);
		pictureView.setLayoutParams(pictureLP);
		pictureView.setBackgroundResource(R.drawable.loading_bg);
		layout.addView(pictureView);
	}

	private void initChangePhotoBtn() {
		leftBtnLP = new RelativeLayout.LayoutParams(int4ScalX(21),int4ScalX(32));
		// A 180-unit top margin on a 32-unit-tall button puts its center at 180 + 16 = 196, close
		// to the middle of the 2-unit top line plus the 390-unit picture (197).
		leftBtnLP.setMargins(int4ScalX(20), int4ScalX(180), 0, 0);
		leftBtn = new Button(mContext);
		leftBtn.setLayoutParams(leftBtnLP);
		leftBtn.setBackgroundResource(R.drawable.selector_parti_btn_left);

		rightBtnLP = new RelativeLayout.LayoutParams(int4ScalX(21),int4ScalX(32));
		rightBtnLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightBtnLP.setMargins(0, int4ScalX(180), int4ScalX(20), 0);
		rightBtn = new Button(mContext);
		rightBtn.setLayoutParams(rightBtnLP);
		rightBtn.setBackgroundResource(R.drawable.selector_parti_btn_right);

		layout.addView(leftBtn);
		layout.addView(rightBtn);
	}

	private void initOptions() {
    	RelativeLayout.LayoutParams optionsLP = 
    			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,int4ScalX(65));
    	optionsLP.addRule(RelativeLayout.BELOW,ID_PICTURE_VIEW);
    	// The negative top margin pulls the bar up 5 scaled units so it overlaps the bottom edge
    	// of the picture.
    	optionsLP.topMargin = int4ScalX(-5);
    	RelativeLayout optionLayout = new RelativeLayout(mContext);
    	optionLayout.setGravity(Gravity.CENTER_VERTICAL);
    	optionLayout.setId(ID_OPTIONS_LAYOUT);
    	optionLayout.setBackgroundResource(R.drawable.particular_btn);
    	optionLayout.setLayoutParams(optionsLP);
    	
    	// like is left-aligned by default, download is centered and share is right-aligned, so the
    	// three 70-unit icons sit at the left, middle and right of the bar, with 50-unit margins
    	// at the two ends.
    	RelativeLayout.LayoutParams likeLP = new RelativeLayout.LayoutParams(int4ScalX(70),int4ScalX(30));
    	likeLP.leftMargin = int4ScalX(50);
    	like = new ImageView(mContext);
    	like.setLayoutParams(likeLP);
    	like.setImageResource(R.drawable.selector_parti_like);
    	like.setFocusable(true);
    	optionLayout.addView(like);
    	
    	RelativeLayout.LayoutParams downloadLP = new RelativeLayout.LayoutParams(int4ScalX(70),int4ScalX(30));
    	downloadLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	download = new ImageView(mContext);
    	download.setFocusable(true);
    	download.setLayoutParams(downloadLP);
    	download.setImageResource(R.drawable.selector_parti_download);
    	optionLayout.addView(download);
    	
    	RelativeLayout.LayoutParams shareLP = new RelativeLayout.LayoutParams(int4ScalX(70),int4ScalX(30));
    	shareLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	shareLP.rightMargin = int4ScalX(50);
    	share = new ImageView(mContext);
    	share.setLayoutParams(shareLP);
    	share.setFocusable(true);
    	share.setImageResource(R.drawable.selector_parti_share);
    	optionLayout.addView(share);
    	layout.addView(optionLayout);
	}

	private void initAD() {
		RelativeLayout.LayoutParams galleryLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,int4ScalX(130));
		galleryLP.addRule(RelativeLayout.BELOW, ID_OPTIONS_LAYOUT);
		mGalleryLayout = new HorizontalScrollGallery(mContext);
		mGalleryLayout.hideDot();
		mGalleryLayout.setBackgroundResource(R.color.particular_gallery_border_gray);
		mGalleryLayout.setLayoutParams(galleryLP);
		mGalleryLayout.setId(ID_ADVERTISMENT_GALLERY);
		// This padding is in raw pixels; it is not passed through int4ScalX like the other sizes.
		mGalleryLayout.setPadding(10, 10, 10, 10);
		mGalleryLayout.setGalleryAnimationDuration(0);
		layout.addView(mGalleryLayout);
	}

	private void initLabelTitle() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW,ID_ADVERTISMENT_GALLERY);
		lp.setMargins(int4ScalX(25), int4ScalX(10), 0, int4ScalX(10));
		TextView labelTitle = new TextView(mContext);
		labelTitle.setText("标签 / The label");
		labelTitle.setLayoutParams(lp);
		labelTitle.setTextColor(Color.BLACK);
		labelTitle.setTextSize(LSApp.int4density(20));
		labelTitle.setId(ID_LABEL_TITLE);
		layout.addView(labelTitle);
	}
	
	private void initLableTitleLine(){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,int4ScalX(6));
		lp.addRule(RelativeLayout.BELOW,ID_LABEL_TITLE);
		ImageView labelTitleLine = new ImageView(mContext);
		labelTitleLine.setLayoutParams(lp);
		labelTitleLine.setBackgroundResource(R.drawable.particular_label_title_line);
		labelTitleLine.setId(ID_LABEL_TITLE_LINE);
		
		layout.addView(labelTitleLine);
	}
	
	private void initCommentProgressBar(){
	}
	
	private void initCommentList(){
		RelativeLayout.LayoutParams lableLvLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lableLvLP.addRule(RelativeLayout.BELOW, ID_LABEL_TITLE_LINE);
		
		lableLayout = new LinearLayout(mContext);
		lableLayout.setLayoutParams(lableLvLP);
		lableLayout.setId(ID_LABLE_LIST_VIEW);
		// Keeps the label list at least one pixel tall while it has no rows.
		lableLayout.setMinimumHeight(1);
		lableLayout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(lableLayout);
	}

	private void initAddLableEditView() {
		RelativeLayout.LayoutParams lableLvLP = new RelativeLayout.LayoutParams(int4ScalX(350), int4ScalX(50));
		lableLvLP.addRule(RelativeLayout.BELOW, ID_LABLE_LIST_VIEW);
		lableLvLP.topMargin = LSApp.int4scalX(20);
		lableEt = new EditText(mContext);
		lableEt.setHint(" 为这张图片填加标签~");
		lableEt.setId(ID_LABLE_EDIT_TEXT);
		lableEt.setLayoutParams(lableLvLP);
		lableEt.setPadding(0, 0, 0, int4ScalX(20));
		lableEt.setTextColor(Color.WHITE);
		lableEt.addTextChangedListener(new EditTextWatcherUtil(15,lableEt));
		lableEt.setBackgroundResource(R.drawable.particular_bg_text);
		lableEt.setFilters(new InputFilter[] { new MyEditListener() });

		// With width MATCH_PARENT and RIGHT_OF the edit text, the button fills the space from the edit text
		// to the parent's right edge.
		RelativeLayout.LayoutParams submitBtnLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, int4ScalX(50));
		submitBtnLP.addRule(RelativeLayout.ALIGN_TOP, ID_LABLE_EDIT_TEXT);
		submitBtnLP.addRule(RelativeLayout.RIGHT_OF, ID_LABLE_EDIT_TEXT);

		submitBtn = new Button(mContext);
		submitBtn.setLayoutParams(submitBtnLP);
		submitBtn.setText("发送");
		submitBtn.setPadding(int4ScalX(10), 0, 0, 0);
		submitBtn.setTextColor(Color.GRAY);
		submitBtn.setBackgroundResource(R.drawable.particular_btn_submit);
		// Tints the send text orange on ACTION_DOWN and gray for every other action, including
		// move, up and cancel. Returning false leaves the event unconsumed, so the button still
		// does its normal click handling.
		submitBtn.setOnTouchListener(new Button.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					submitBtn.setTextColor(getResources().getColor(
							R.color.particular_submit_orange));
				} else {
					submitBtn.setTextColor(Color.GRAY);
				}
				return false;
			}
		});

		layout.addView(lableEt);
		layout.addView(submitBtn);
	}
	
	private void initLoadingBar(){
		RelativeLayout.LayoutParams loadingBarLP = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Placed by top margin alone rather than by a BELOW rule, so it floats over the picture
		// area 350 scaled units from the top; it starts hidden.
		loadingBarLP.topMargin = LSApp.int4scalX(350);
		loadingBarLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loadingBar = new ProgressBar(mContext);
		loadingBar.setVisibility(View.GONE);
		loadingBar.setLayoutParams(loadingBarLP);
		loadingBar.setFocusable(true);
		loadingBar.setFocusableInTouchMode(true);
		layout.addView(loadingBar);
	}
	
	public void setADGalleryAdapter(BaseAdapter adapter){
		mGalleryLayout.setAdapter(adapter);
	}

	/**
	 * Asks the app's BitmapLoader for the URI. A bitmap already held in the returned container is
	 * shown at once, and a bitmap delivered later through onResponse takes the same setPhotoView
	 * path. A null bitmap is ignored on both paths.
	 */
	public void setPictureImage(String iconUri) {
		BitmapLoader bitmapLoader = LSApp.getInstance().getBitmapLoader();
		BitmapContainer container = bitmapLoader.get(iconUri, null,
				new BitmapLoadedCallback(bitmapLoader, iconUri, iconUri, null) {
					@Override
					public void onResponse(BitmapContainer container) {
						Bitmap bmp = container.getBitmap();
						if (bmp != null) {
							setPhotoView(bmp);
						}
					}
				});
		Bitmap bitmap = container.getBitmap();
		if (bitmap != null) {
			setPhotoView(bitmap);
		}
	}
	
	/**
	 * Clears the label rows and the bitmap, but leaves the picture size and button margins from
	 * the previous picture in place.
	 */
	public void refreshUI(){
		//用于请求一个新的图片时刷新界面
		lableLayout.removeAllViews();
		pictureView.setImageBitmap(null);
	}
	
	/**
	 * For a landscape bitmap the picture height becomes int4ScalX(480) times height/width, and
	 * each change button's top margin becomes half that height plus int4ScalX(16). An 800x600
	 * bitmap gives proportion 0.75, so the height is three quarters of int4ScalX(480). Portrait
	 * and square bitmaps keep the layout params the view already has, including a height set by an
	 * earlier landscape picture.
	 */
	private void setPhotoView(Bitmap bitmap) {
		int h = bitmap.getHeight();
		int w = bitmap.getWidth();

		// The float cast avoids integer division; without it 600 / 800 would give 0.
		proportion = (float) h / w;
		if (w > h) {
			pictureLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(int4ScalX(480)*proportion));
			pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
			pictureView.setLayoutParams(pictureLP);
			//调整按钮位置
       		leftBtnLP.setMargins(int4ScalX(20), (int)(int4ScalX(480)*proportion)/2+int4ScalX(16), 0, 0);
    		leftBtn.setLayoutParams(leftBtnLP);
       		rightBtnLP.setMargins(0, (int)(int4ScalX(480)*proportion)/2+int4ScalX(16), int4ScalX(20), 0);
    		rightBtn.setLayoutParams(rightBtnLP);
		}
		pictureView.setImageBitmap(bitmap);
	}

	/**
	 * Each call builds fresh LinearLayout.LayoutParams, overwriting itemLP, and appends the row at
	 * the bottom of the vertical list. Duplicate labels produce duplicate rows.
	 */
	public void addLable(String customLable, int praiseCount) {
		PhotoLableItem item = new PhotoLableItem(mContext);
		itemLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, int4ScalX(46));
		itemLP.setMargins(int4ScalX(20), int4ScalX(7), 0, int4ScalX(7));
		item.setLayoutParams(itemLP);
		item.setLableContent(customLable);
		item.setPraiseText(String.valueOf(praiseCount));
		lableLayout.addView(item);
	}
	
	public void setPictureOnClickLsn(android.view.View.OnClickListener lsn){
		pictureView.setOnClickListener(lsn);
	}

	public void setCommentPrgressBarVisible(int visible){
		commentProgressBar.setVisibility(visible);
	}
	
	/**
	 * True only for VISIBLE; both the bar's GONE default and INVISIBLE report false.
	 */
	public boolean isLoadingBarShow(){
		return loadingBar.getVisibility() == View.VISIBLE;
	}
	
	public void showLoadingBar(){
		loadingBar.setVisibility(View.VISIBLE);
	}
	
	public void dismissLoadingBar(){
		loadingBar.setVisibility(View.GONE);
	}
	public EditText getLableEdit() {
		return lableEt;
	}
	
	public void clearLableEtFocus(){
		lableEt.clearFocus();
	}

	/**
	 * Returns the inner Gallery of the scroll gallery, the same view setGalleryOnTouchLsn attaches
	 * to.
	 */
	public Gallery getADGallery(){
		return mGalleryLayout.getGallery();
	}
	
	/**
	 * The listener goes on the inner Gallery, not on the HorizontalScrollGallery wrapper.
	 */
	public void setGalleryOnTouchLsn(OnTouchListener lsn){
		mGalleryLayout.getGallery().setOnTouchListener(lsn);
	}
	
	public void setLeftBtnOnClickLsn(OnClickListener lsn){
		leftBtn.setOnClickListener(lsn);
	}
	
	public void setRightBtnOnClickLsn(OnClickListener lsn){
		rightBtn.setOnClickListener(lsn);
	}
	
	public void setSubmitBtnOnClickLsn(OnClickListener lsn){
		submitBtn.setOnClickListener(lsn);
	}
	
	public void setDownloadBtnOnClickLsn(OnClickListener lsn){
		download.setOnClickListener(lsn);
	}
	
	public void setShareBtnOnClickLsn(OnClickListener lsn){
		share.setOnClickListener(lsn);
	}
	
	public void setLikeBtnOnClickLsn(OnClickListener lsn){
		like.setOnClickListener(lsn);
	}
	
	/**
	 * Most scaled sizes in this class go through this wrapper, which delegates to LSApp.int4scalX.
	 */
	private static int int4ScalX(int i) {
		return LSApp.int4scalX(i);
	}

}
