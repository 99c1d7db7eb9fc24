/*
 * Shows a paged feed as a three-column waterfall of FlowViews inside a scroll view, each column a
 * vertical LinearLayout one third of the screen wide. Requests go through mModel with this view as
 * callback, and onSuccess appends results to flowAllList, after which AddItemToContainer builds
 * one FlowView per new item and asks it to load its image. A view joins a column only when the
 * handler gets a what-1 message carrying it and its height; it then goes into the currently
 * shortest column, whose new bottom coordinate is recorded in pin_mark. Reaching the bottom
 * requests the next page, and scrolling recycles views far outside the viewport and reloads them
 * as they come back, with topIndex and bottomIndex marking each column's loaded range.
 * setAdapterData must be called before any request.
 */
package com.quavenor.lockscreen.layout;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quavenor.lockscreen.LSApp;
import com.quavenor.lockscreen.data.Api;
import com.quavenor.lockscreen.data.FlowTO;
import com.quavenor.lockscreen.data.ResourceList;
import com.quavenor.lockscreen.data.ResourceTO;
import com.quavenor.lockscreen.layout.widget.FlowScrollView;
import com.quavenor.lockscreen.layout.widget.FlowView;
import com.quavenor.lockscreen.layout.widget.RetryItem;
import com.quavenor.lockscreen.util.LOG;
import com.quavenor.lockscreen.util.ToastUtil;
import com.downjoy.android.base.data.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaterFallView extends FlowScrollView implements DataCallback<List<ResourceTO>> {

    private final String TAG = getClass().getSimpleName();
    private int column_count = 3;//总列数
    private int page_count = 21; //每页加载数量
    private int current_page = 1; //当前页数
    /**
     * Number of items in flowAllList that already have a FlowView; it doubles as the next view's
     * id, so ids run 1, 2, 3 across all pages.
     */
    private int loaded_count = 0;
    private Context mContext;
    private ArrayList<LinearLayout> waterfall_items;
    private ResourceList mModel;
    private int[] column_height; //保存每一列的当前高度
    /**
     * Each waterfall keeps its own list, which keeps growing across pages. Each new page is
     * appended, so id n always refers to element n-1.
     */
    private List<ResourceTO> flowAllList = new ArrayList<ResourceTO>();
    private int item_width;

    /**
     * Keyed by view id and filled only when the handler places a view into a column.
     */
    private HashMap<Integer, FlowView> iviews;//保存添加过的View
    private HashMap<Integer, String> pins;

    /**
     * Per column, the key is the child's position within that column (0, 1, ...), and the value is
     * its bottom y in pixels, so scroll checks can test a view's bottom without measuring it.
     */
    private HashMap<Integer, Integer>[] pin_mark = null;//存放加载过的View的bottom值,key是加载顺序

    /**
     * Per column: lineIndex is the position of the last placed child (-1 while empty), and
     * topIndex and bottomIndex bound the children currently loaded, moved by the scroll listener
     * as views are recycled and reloaded.
     */
    private int[] lineIndex;
    private int[] topIndex;
    private int[] bottomIndex;
    int scroll_height;
    private RelativeLayout waterfall_container;
    private ProgressBar loadProgressBar;
    private RetryItem retryItem;
    private Uri mUri;
    private Handler handler;
    private FlowView convertView; //缓存使用
    private boolean isLoading = false; //正在加载中
    /**
     * Stays true until the first successful page, so onFailure can tell a failed first load (show
     * retry) from a failed later page (step the page back).
     */
    private boolean firstLoad = true;


    public WaterFallView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Integer division: on a 1080-pixel-wide screen each column is 360 pixels wide.
        item_width = (LSApp.screen_width / column_count);
        column_height = new int[column_count];
        iviews = new HashMap<Integer, FlowView>();
        pins = new HashMap<Integer, String>();
        pin_mark = new HashMap[column_count];
        lineIndex = new int[column_count];
        bottomIndex = new int[column_count];
        topIndex = new int[column_count];

        for (int i = 0; i < column_count; ++i) {
            // -1 means the column has no children yet, and the handler's first placement raises it
            // to 0; topIndex keeps its default of 0.
            lineIndex[i] = -1;
            bottomIndex[i] = -1;
            pin_mark[i] = new HashMap<Integer, Integer>();
        }

        initLayout();
    }

    private void initLayout() {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        waterfall_container = new RelativeLayout(mContext);
        waterfall_container.setLayoutParams(lps);
        getView(waterfall_container);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onTop() {
            }

            @Override
            public void onScroll() {
            }

            @Override
            public void onBottom() {
                LOG.zz(TAG, "onBottom");
                // The flag blocks a second request while one is pending. The page number is
                // advanced before the result is known; onFailure steps it back.
                if (!isLoading) {
                    // changeUriPageNo builds the page's uri from mUri, which itself never changes
                    // here, so every page is derived from the uri given to setAdapterData.
                    loadData(Api.changeUriPageNo(mUri, ++current_page), WaterFallView.this);
                    LOG.zz(TAG, "current_page = " + current_page + ", page_count = " + page_count + ", newUri = " + mUri, "i");
                    setIsLoading(true);
                }
                

            }

            @Override
            public void onAutoScroll(int l, int t, int oldl, int oldt) {

                if ( pin_mark != null ) {
                    // The viewport height is the unit for the window below: views stay loaded from
                    // two heights above the top edge to three heights below it.
                    scroll_height = getMeasuredHeight();

                    if (t > oldt)//下滑
                    {
                        // With an 800-pixel viewport and t = 2000, this branch runs (2000 > 1600)
                        // and keeps views whose bottoms lie between 400 and 4400 loaded.
                        if (t > scroll_height * 2)//超过两个屏幕高度时，开启view回收
                        {
                            for (int k = 0; k < column_count; ++k) {
                            	LinearLayout column = waterfall_items.get(k);
                            	
                                //满足条件重新加载FlowView进行显示
                            	if ( ( pin_mark[k].get( Math.min(bottomIndex[k] + 1, lineIndex[k])  ) ) <= scroll_height * 3 + t )
	                            {
	                            	// Reloads the next child below the loaded range, capped at
	                            	// lineIndex so the index never passes the last placed child.
	                            	FlowView flowView = (FlowView) column.getChildAt( Math.min(bottomIndex[k] + 1, lineIndex[k]));
	                                flowView.reload();
	                                bottomIndex[k] = Math.min(bottomIndex[k] + 1, lineIndex[k]);
	                            }
                            	
                                
                                //满足条件回收FlowView
                                int bottom = pin_mark[k].get(topIndex[k]);
                                if(bottom < t - 2 * scroll_height)
                                {
                                    // Recycling the top child moves topIndex down by one,
                                    // shrinking the loaded range from above.
                                    FlowView flowView = (FlowView) column
                                            .getChildAt(topIndex[k]++);
                                    convertView = flowView;
                                    convertView.recycle();
                                    Log.d(TAG, "recycle,k:" + k + " headindex:"
                                            + topIndex[k]);

                                }
                            }
                        }


                    } else {
                        // Scrolling up mirrors the down branch by trimming below and extending
                        // above; the loop ends at the first column whose bottomIndex has no
                        // recorded bottom, such as an empty column still at -1.
                        for (int k = 0; k < column_count && pin_mark[k].containsKey(bottomIndex[k]); ++k) {
                            LinearLayout column = waterfall_items.get(k);
                            int bottom = pin_mark[k].get(bottomIndex[k]);

                            //满足条件回收FlowView
                            if (bottom > scroll_height * 3 + t) {
                                FlowView flowView = (FlowView) column
                                        .getChildAt(bottomIndex[k]);
                                flowView.recycle();
                                bottomIndex[k]--;
                            }
                            //满足条件重新加载FlowView进行显示
                            int topp = pin_mark[k].get(Math.max(topIndex[k] - 1,
                                    0));
                            if (topp >= t - 2 * scroll_height) {
                                FlowView flowView = (FlowView) column
                                        .getChildAt(Math.max(topIndex[k] - 1,
                                                0));
                                flowView.reload();
                                topIndex[k] = Math.max(topIndex[k] - 1, 0);
                            }
                        }
                    }
                }
            }
        });
        addView(waterfall_container);

        // 设置view创建 reload使用
        handler = new Handler() {
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
            }

            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        FlowView v = (FlowView) msg.obj;
                        int rowIndex = msg.arg1;
                        int height = msg.arg2;
                        String name = v.getFlowTO().name;
                        // Each view goes to the column that is shortest at the moment its message
                        // is handled, so column heights stay balanced whatever order the messages
                        // arrive in.
                        int columnIndex = GetMinValue(column_height);
                        v.setColumnIndex(columnIndex);
                        column_height[columnIndex] = column_height[columnIndex]
                                + height;
                        iviews.put(v.getId(), v);
                        waterfall_items.get(columnIndex).addView(v);
                        // lineIndex becomes the new child's position, which is its key in
                        // pin_mark, and bottomIndex follows so a freshly placed view counts as
                        // loaded.
                        lineIndex[columnIndex]++;
                        //将文章的底部坐标加入用于监听
                        pin_mark[columnIndex].put(lineIndex[columnIndex],
                                column_height[columnIndex]);
                        bottomIndex[columnIndex] = lineIndex[columnIndex];
                }
            }

            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                return super.sendMessageAtTime(msg, uptimeMillis);
            }
        };

        waterfall_items = new ArrayList<LinearLayout>();
        for (int i = 0; i < column_count; ++i) {
            LinearLayout itemLayout = new LinearLayout(mContext);
            RelativeLayout.LayoutParams itemParam = new RelativeLayout.LayoutParams(item_width,
                    LayoutParams.WRAP_CONTENT);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            // Columns get consecutive ids from a fixed base so each can be placed RIGHT_OF the one
            // before it, with column 0 at the left edge.
            int baseId = 1305141025;
            itemLayout.setId(baseId + i);
            if (i > 0) {
                itemParam.addRule(RelativeLayout.RIGHT_OF, baseId + i - 1);
            }
            itemLayout.setLayoutParams(itemParam);
            waterfall_items.add(itemLayout);
            waterfall_container.addView(itemLayout);
        }

        loadProgressBar = new ProgressBar(mContext);
        RelativeLayout.LayoutParams progressLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressLP.topMargin = LSApp.int4scalX(70);
        // Anchored to the bottom centre of the container, so it shows below the columns while a
        // page is loading.
        progressLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loadProgressBar.setLayoutParams(progressLP);
        waterfall_container.addView(loadProgressBar);


        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LSApp.int4scalX(70));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        retryItem = new RetryItem(mContext);
        retryItem.setLayoutParams(lp);
        // Hidden until the first load fails, which is the only case in which onFailure shows it.
        retryItem.setVisibility(View.GONE);
        retryItem.setRetryBtnLsn(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests mUri as given to setAdapterData rather than a page-numbered uri, and
                // current_page is left as it was.
                loadData( mUri , WaterFallView.this);
                LOG.zz(TAG, "retryItem.onClick current_page = " + current_page + ", page_count = " + page_count + ", mUri = " + mUri, "i");
                retryItem.setVisibility(View.GONE);
                loadProgressBar.setVisibility(View.VISIBLE);
            }
        });
        waterfall_container.addView(retryItem);
    }

    private void AddItemToContainer(int pageindex, int pagecount) {
    	LOG.zz(TAG, "AddItemToContainer");
        int currentIndex = pageindex * pagecount;
        int imagecount = 10000;

        // Only the number of passes matters here: each call adds up to page_count views, one for
        // each loaded item that has none yet, and their ids continue from loaded_count rather
        // than from i. With current_page 1 and page_count 21, i runs from 21 to 41 and ids 1 to
        // 21 are created. i stops adding views once it reaches imagecount.
        for (int i = currentIndex; i < (pageindex + 1) * pagecount; ++i) {
            if (i < imagecount && loaded_count < flowAllList.size()) {
                loaded_count++;
                // The row counts items across all loads: with three columns, item 7 gets row
                // ceil(7 / 3) = 3.
                addImage((int) Math.ceil((double) loaded_count / column_count),
                        loaded_count);
            }
        }

    }

    /**
     * Call this before any load, because loadData uses mModel and page requests are built from
     * mUri, this list's own feed.
     */
    public void setAdapterData(ResourceList model, String uri) {
        mModel = model;
        mUri = Uri.parse(uri);

    }

    private void addImage(int rowIndex, int id) {
        //BEGIN FlowView 的初始化
        FlowView flowView = new FlowView(mContext);
        flowView.setRowIndex(rowIndex);
        flowView.setId(id);
        // This is the shared handler whose what-1 case places views into columns.
        flowView.setViewHandler(handler);
        flowView.setUri(mUri);
        FlowTO flowTO = new FlowTO();
        flowTO.ItemWidth = item_width;
        // AddItemToContainer only passes ids up to flowAllList.size(), so the lookup at id - 1
        // stays in range; the else branch only logs and leaves a FlowTO with just its width set.
        if(id <= flowAllList.size()){
            ResourceTO resTO = flowAllList.get(id-1);
            flowTO.name = resTO.getName();
            flowTO.icon = resTO.getIcon();
            // Only FlowTO results carry resource ids; other ResourceTO types give the view a name
            // and icon only, and orderId stays unset.
            if(resTO instanceof FlowTO) {
                flowTO.resId = ((FlowTO) resTO).resId;
                flowTO.resTypeId = ((FlowTO) resTO).resTypeId;
                flowTO.orderId = id;
            }
        } else {
        	LOG.zz( TAG, "! id < flowAllList.size()", "e" );
        }
         
        //END
        flowView.setFlowTO(flowTO);
        flowView.loadImage();
    }

    @Override
    public void onSuccess(List<ResourceTO> result) {
        LOG.zz(TAG, "onSuccess result.size() = " + (result != null ? result.size() : 0), "i");
        if ( null != result ) {
            // Appending first gives AddItemToContainer new items beyond loaded_count to build
            // views for, and clearing isLoading afterwards lets onBottom request the next page.
            flowAllList.addAll(result);
            AddItemToContainer(current_page, page_count);
            setIsLoading(false);
            firstLoad = false;
        }
    }

    @Override
    public void onFailure(Throwable t) {
        LOG.zz(TAG, "onFailure", "e");
        setIsLoading(false);
        // A later page failed: the next onBottom asks for the same page again.
        if (!firstLoad) {
            current_page--;
        }

        ToastUtil.getInstance(mContext).makeText("加载图片失败,请检查网络后重试~");
        if (firstLoad) {
            // Only a failed first page offers retry, because later pages are requested again by
            // scrolling to the bottom.
            retryItem.setVisibility(VISIBLE);
        }

    }

    /**
     * Keeps the flag and the progress bar in step, so the bar is visible exactly while a request
     * is pending.
     */
    private void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
        if (isLoading) {
            loadProgressBar.setVisibility(View.VISIBLE);
        } else {
            loadProgressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the first index holding the smallest value, so ties go to the leftmost column: for
     * heights {300, 250, 250} it returns 1, and with all columns at 0 and positive heights the
     * first three views land in columns 0, 1 and 2.
     */
    private int GetMinValue(int[] array) {
        int m = 0;
        int length = array.length;
        for (int i = 0; i < length; ++i) {
            if (array[i] < array[m]) {
                m = i;
            }
        }
        return m;
    }

    private void loadData(Uri uri, DataCallback<List<ResourceTO>> loader) {
        // Points the shared model at this uri and callback before starting the load; both the
        // next-page request and the retry go through here.
        mModel.changeRequestUri(uri, loader);
        mModel.load();
    }
}
