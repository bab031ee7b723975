/*
 * Shows a paged list of health articles with pull-to-refresh. refresh resets to page 1 and
 * loadMore moves to the next page; both go through loadHealthList, which sends a signed GET
 * request for 20 items that HealthInfoCallback handles. The first refresh is posted 100 ms after
 * onCreate. When an article screen returns with request code 1, the favourite fields of the
 * matching list item are updated in place.
 */
package com.mitano.clife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.HealthInfo;
import com.mitano.clife.bean.result.HealthInfoResult;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 健康资讯列表
 */
public class HealthInfoActivity extends BaseActivity {
	SwipeRefreshLayout refreshLayout;
	HealthInfoAdapter adapter;
	private ListView listView;
	private final int firstPage=1;
	/**
	 * Holds the list and the haveMore flag shared by loadMore and onActivityResult.
	 */
	HealthInfoResult result=new HealthInfoResult();
	
	/**
	 * Page numbers start at 1, matching firstPage.
	 */
	int pageNum=1;
	
	private AdapterView.OnItemClickListener itemClickListener=new HealthInfoItemClickListener(this);
	private SwipeRefreshLayout.OnRefreshListener refreshListener=new HealthInfoRefreshListener(this);
	
	/**
	 * 刷新
	 */
	final void refresh(){
		this.pageNum=firstPage;
		loadHealthList();
	}
	
	/**
	 * 加载健康资讯
	 */
	private void loadHealthList(){
		Map<String,String> params=new HashMap<String, String>();
		params.put("userID", MainApp.userInfo.getUserID()); 
		params.put("sessionID",MainApp.userInfo.getSessionID());
		// The signature is userID, then pageNum, then "20", with no separators. Page 3 therefore
		// signs the user id followed by "320". The common parameters added afterwards are not
		// signed.
		params.put("pageNum", String.valueOf(pageNum));
		//暂定每次请求20条数据
		String per="20";
		params.put("count", per);
		params.put("processID", "getHealthList"); 
		// 签名验证
		params.put("verify", SignHelper.sign(MainApp.userInfo.getUserID()+
				String.valueOf(pageNum)+per));
		params.putAll(CommonParams.getCommonParams(context));
		// getUtf8 sends a GET request. The callback receives the activity so it can update result
		// and the adapter.
		new HttpRequest(context).getUtf8(ServerUrls.userUrl, params, HealthInfoResult.class, new HealthInfoCallback(this, context));
	}
	
	
	final void loadMore(){
		// The next page is requested only when haveMore is exactly "1". pageNum is advanced before
		// the request, and haveMore is "0" until a page with items answers, so the last row drawn
		// again meanwhile, or an empty page, asks for no further page.
		if("1".equals(this.result.getHaveMore())){
			com.github.johnpersano.supertoasts.ToastHelper.show(context, getString(R.string.loading_more));
			this.result.setHaveMore("0");
			pageNum++;
			loadHealthList();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setManageActivityStack(false);
		setActivityName("HealthInfoActivity");
		setContentView(R.layout.fragment_health_info_list);
		((TextView) findViewById(R.id.sub_title_text)).setText(R.string.health_info);
		//---------------swiperefresh init----------------
		refreshLayout=(SwipeRefreshLayout)this.findViewById(R.id.swiperefreshlayout);
		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_color1),
				getResources().getColor(R.color.refresh_color2),
				getResources().getColor(R.color.refresh_color3),
				getResources().getColor(R.color.refresh_color4));
		//---------------swiperefresh init----------------
		listView = (ListView)findViewById(R.id.list_content);
		adapter=new HealthInfoAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		// Deferring the first load by 100 ms lets onCreate finish before refreshing.
		new Handler().postDelayed(new HealthInfoRefreshRunnable(this), 100l);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matching is by contentURL, and only the first matching item is updated. The adapter is
		// notified even if no item matched.
		if(requestCode==1 && resultCode==Activity.RESULT_OK){
			HealthInfo healthInfo=(HealthInfo)data.getSerializableExtra("healthinfo");
			int size=result.getInfoList().size();
			for(int i=0;i<size;i++){
				if(result.getInfoList().get(i).getContentURL().equals(healthInfo.getContentURL())){
					result.getInfoList().get(i).setFavid(healthInfo.getFavid());
					result.getInfoList().get(i).setFavourite(healthInfo.getFavourite());
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
   
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Only logs; saving is left to the superclass.
    	Logger.log("HealthInfoActivity onSaveInstanceState");
    	super.onSaveInstanceState(outState);
    }
}
