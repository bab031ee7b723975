/*
 * Merges a page of paid inquiries into MyInquireTollFragment. A lastInquireId of "0" marks a first
 * page: that page replaces inquireResult and stops the refresh spinner, while later pages are
 * appended. After each non-empty page, lastInquireId becomes the id of the page's last item, and
 * the fragment sends that id as lastID on the next request.
 */
package com.mitano.clife.health;

import android.content.Context;
import android.view.View;

import com.mitano.clife.bean.result.MyInquireTollListResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class InquireListCallback extends ApiResponseCallback{
	
	final MyInquireTollFragment fragment;
	
	InquireListCallback(MyInquireTollFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected void onSuccess(String tag, BaseResult result){
		super.onSuccess(tag, result);
		MyInquireTollListResult page = (MyInquireTollListResult)result;
		// The spinner runs only for first-page loads, so it is stopped here on any reply, whatever
		// its state.
		if("0".equals(fragment.lastInquireId)){
			fragment.refreshLayout.setRefreshing(false);
		}
		if("1".equals(page.getState())){
			int size = page.getInquireList().size();
			if(size>0){
				fragment.emptyView.setVisibility(View.GONE);
				if("0".equals(fragment.lastInquireId)){
					fragment.inquireResult = page;
				}else{
					// Appending needs an inquireResult set by an earlier first page.
					fragment.inquireResult.getInquireList().addAll(page.getInquireList());
					fragment.inquireResult.setHaveMore(page.getHaveMore());
				}
				// For example, a first page ending with id "57" makes the next loadMore send
				// lastID "57".
				fragment.lastInquireId = page.getInquireList().get(size-1).getInquireID();
			}else if("0".equals(fragment.lastInquireId)){
				// An empty first page clears the list and shows the empty view; an empty later
				// page keeps the pages shown and takes its haveMore.
				if(fragment.inquireResult!=null && fragment.inquireResult.getInquireList()!=null){
					fragment.inquireResult.getInquireList().clear();
				}
				fragment.emptyView.setVisibility(View.VISIBLE);
			}else{
				fragment.inquireResult.setHaveMore(page.getHaveMore());
			}
			// Any state other than "1" leaves the list and the empty view as they are.
			fragment.adapter.notifyDataSetChanged();
			
		}
	}
	@Override
	protected void onError(String tag, String errorCode, String errorMessage){
		super.onError(tag, errorCode, errorMessage);
		// An error also stops the spinner for a first-page load. A failed later page keeps
		// lastInquireId, so the next load asks for the same page again.
		if("0".equals(fragment.lastInquireId)){
			fragment.refreshLayout.setRefreshing(false);
		}
	}
}
