/*
 * Screen listing the user's saved health info favorites, with pull-to-refresh and paging. Setup
 * wires the adapter, item click and refresh listeners, then posts a delayed first refresh. refresh
 * resets lastId to "0", and requestFavoriteList sends a signed request for up to 20 items after
 * lastId. FavoriteListCallback then replaces or extends result and advances lastId, while the
 * adapter calls loadMore when it draws the last row. onActivityResult removes a favorite when the
 * detail screen returns it with a favourite flag other than "1".
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.HealthInfo;
import com.mitano.clife.bean.result.HealthInfoResult;
import com.mitano.dev.library.net.HttpRequest;
import com.github.johnpersano.supertoasts.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class FavoriteListActivity extends BaseActivity {

	TextView titleView;

	ListView listView;

	SwipeRefreshLayout refreshLayout;

	RelativeLayout noDataView;

	FavoriteAdapter adapter;

	/**
	 * Request code for the detail screen, which FavoriteItemClickListener opens with it.
	 */
	final int resultRequestCode = 1;

	/**
	 * Shared with the adapter, the item click listener and the callback. It starts empty, is
	 * replaced on a first page and is appended to on later pages.
	 */
	HealthInfoResult result = new HealthInfoResult();
	/**
	 * Paging cursor: "0" asks for the first page; otherwise it holds the favid of the last item
	 * received, which the callback stores.
	 */
	String lastId = "0";
	/**
	 * Page size kept as a string because it goes into both the count parameter and the signed
	 * text.
	 */
	private String pageCount = "20";

	private AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(
			this);

	private SwipeRefreshLayout.OnRefreshListener refreshListener = new FavoriteRefreshListener(
			this);

	/**
	 * Resetting lastId makes the callback treat the reply as a first page, so it replaces the list
	 * and stops the spinner.
	 */
	final void refresh() {
		lastId = "0";
		requestFavoriteList();
	}

	final void loadMore() {
		// Only asks for another page when the last stored result reported haveMore "1". haveMore
		// is "0" until that page answers, so the last row drawn again meanwhile asks no more.
		if ("1".equals(result.getHaveMore())) {
			ToastHelper.show(context, getString(R.string.loading_more));
			result.setHaveMore("0");
			requestFavoriteList();
		}
	}

	private void requestFavoriteList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", MainApp.userInfo.getUserID());
		params.put("sessionID", MainApp.userInfo.getSessionID());
		params.put("lastID", lastId);
		params.put("count", pageCount);
		params.put("processID", "getServiceFavList");
		// The signed text is userID, lastId and pageCount joined in that order; for example, user
		// "u1" on the first page signs "u1020".
		params.put("verify",
				SignHelper.sign(MainApp.userInfo.getUserID() + lastId
						+ pageCount));
		// Common parameters are added last, so under HashMap.putAll their value wins on any key
		// they share with the ones above.
		params.putAll(CommonParams.getCommonParams(context));
		HttpRequest request = new HttpRequest(context);
		// The reply is parsed as HealthInfoResult and delivered to FavoriteListCallback.
		request.getUtf8(ServerUrls.userUrl, params, HealthInfoResult.class,
				new FavoriteListCallback(this, context));
	}

	/**
	 * Uses titleView, listView and refreshLayout without looking them up, so they must already be
	 * assigned when this runs; only noDataView is found here.
	 */
	protected void setupViews() {
		setActivityName("MyFavoritActivity");
		com.umeng.analytics.MobclickAgent.onEvent(context, "myFavorit");

		noDataView = (RelativeLayout) findViewById(R.id.no_dataView);
		titleView.setText(R.string.my_favority);

		refreshLayout.setOnRefreshListener(refreshListener);
		refreshLayout.setColorSchemeColors(
				getResources().getColor(R.color.refresh_color1),
				getResources().getColor(R.color.refresh_color2),
				getResources().getColor(R.color.refresh_color3),
				getResources().getColor(R.color.refresh_color4));

		adapter = new FavoriteAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		// The first refresh runs through FavoriteRefreshStartTask 100 ms after setup, which also turns the
		// spinner on.
		new Handler().postDelayed(new FavoriteRefreshStartTask(this), 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result for the detail request that ends with RESULT_OK is handled.
		if (requestCode == resultRequestCode && resultCode == RESULT_OK) {
			HealthInfo healthInfo = (HealthInfo) data
					.getSerializableExtra("healthinfo");
			// A returned item whose favourite flag is not "1" is removed by matching contentURL.
			// Only the first match is removed, and nothing changes if no entry matches; for
			// example, a match at index 1 in a list of three leaves two items.
			if (!"1".equals(healthInfo.getFavourite())) {
				int infoSize = result.getInfoList().size();
				for (int i = 0; i < infoSize; i++) {
					if (result.getInfoList().get(i).getContentURL()
							.equals(healthInfo.getContentURL())) {
						result.getInfoList().remove(i);
						break;
					}
				}
				adapter.notifyDataSetChanged();
				// When the removal empties the list, the empty view is shown.
				if (result.getInfoList().size() <= 0) {
					noDataView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
