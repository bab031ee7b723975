/*
 * Lists the user's paid inquiries, with pull to refresh and paging. Each request goes to the user
 * URL with lastID and count; InquireListCallback merges the page into inquireResult and advances
 * lastInquireId, and InquireTollAdapter draws the list. Tapping an item opens it for a result,
 * which replaces the matching entry. A MessageStore listener, registered in onCreateView and
 * removed in onDestroy, redraws the list when message counts change.
 */
package com.mitano.clife.health;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitano.clife.MainApp;
import com.mitano.clife.MessageCountCallback;
import com.mitano.clife.MessageStore;
import com.mitano.clife.R;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.result.InquireToll;
import com.mitano.clife.bean.result.MyInquireTollListResult;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class MyInquireTollFragment extends Fragment {
	
	private ListView listView;
	InquireTollAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	MyInquireTollListResult inquireResult;
	ViewGroup emptyView;
	
	/**
	 * "0" means the next request is for the first page; any other value is the id of the last
	 * inquiry loaded.
	 */
	String lastInquireId = "0";
	
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new InquireRefreshListener(this);
	
	/**
	 * Resetting the cursor first makes the callback replace the list rather than append to it.
	 */
	final void reload(){
		lastInquireId = "0";
		requestInquireList();
	};
	
	private void initRefresh(View view){
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		refreshLayout.setColorSchemeColors(
				getResources().getColor(R.color.refresh_color1),
				getResources().getColor(R.color.refresh_color2),
				getResources().getColor(R.color.refresh_color3),
				getResources().getColor(R.color.refresh_color4));
		refreshLayout.setOnRefreshListener(refreshListener);
		// The first load starts 100 ms after the views are set up, through RefreshStarter, which
		// also shows the spinner.
		new Handler().postDelayed(new RefreshStarter(this), 100);
	}
	
	private String pageSize = "20";
	private void requestInquireList(){
		Map<String,String> params = new HashMap<String,String>();
		params.put("userID", MainApp.userInfo.getUserID());
		params.put("lastID", lastInquireId);
		params.put("count", pageSize);
		params.put("processID", "getInquireList");
		params.put("sessionID", MainApp.userInfo.getSessionID());
		// The signature covers userID, lastID and count joined in that order; for a first page
		// that is the user id followed by "0" and "20".
		params.put("verify", SignHelper.sign(MainApp.userInfo.getUserID()+lastInquireId+pageSize));
		// Common parameters are added last, so a common key with the same name as one above
		// replaces it.
		params.putAll(CommonParams.getCommonParams(getActivity()));
		
		HttpRequest request = new HttpRequest(getActivity());
		request.post(ServerUrls.userUrl, params, MyInquireTollListResult.class, new InquireListCallback(this, getActivity()));
	}
	
	final void loadMore(){
		// More is requested only while the last reply gave haveMore "1", and inquireResult must
		// already be loaded.
		if("1".equals(inquireResult.getHaveMore())){
			com.github.johnpersano.supertoasts.ToastHelper.show(getActivity(), getString(R.string.loading_more));
			requestInquireList();
		}
	}
	
	private MessageCountCallback updateListener = new InquireUpdateListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new InquireItemClickListener(this);
	
	/**
	 * This matches the request code that InquireItemClickListener passes to
	 * startActivityForResult.
	 */
	public final int requestCode = 0x01;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == this.requestCode){
			// A RESULT_OK reply must carry a serializable "inquire" extra.
			if(resultCode==getActivity().RESULT_OK){
				InquireToll inquire =(InquireToll) data.getSerializableExtra("inquire");
				Logger.debug("deviceID = "+inquire.getDeviceID());
				Logger.debug("state = "+inquire.getState());
				
				int size = inquireResult.getInquireList().size();
				// The first entry with the same inquiry id is replaced by the returned object; if
				// no entry matches, the list is unchanged but is still redrawn.
				for(int i=0;i<size;i++){
					if(inquireResult.getInquireList().get(i).getInquireID().equals(inquire.getInquireID())){
						inquireResult.getInquireList().set(i, inquire);
						break;
					}
				}
				adapter.notifyDataSetChanged();
				
			}
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myinquire_toll, container, false);
        emptyView = (ViewGroup) view.findViewById(R.id.no_dataView);
        // The empty view stays hidden until InquireListCallback gets an empty first page.
        emptyView.setVisibility(View.GONE);
        
        listView = (ListView) view.findViewById(R.id.my_inquire_toll);
        initRefresh(view);
        adapter = new InquireTollAdapter(this);
        listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		
		// This is paired with the removal in onDestroy, so the store stops calling this fragment
		// once it is gone.
		MessageStore.getInstance(getActivity()).addMessageListener(updateListener);
        return view;
    }
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		MessageStore.getInstance(getActivity()).removeMessageListener(updateListener);
	}
	
}
