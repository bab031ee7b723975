/*
 * Handles responses to the fragment's list request and keeps its paging state. When lastID is "0",
 * the page is a first page and replaces inquireResult; any other lastID appends the page. After a
 * non-empty page, lastID moves to the last item's ID so the next request continues from there.
 * Only state "1" changes data; other states and errors only stop the spinner on a first-page load.
 */
package com.mitano.clife.health;

import android.content.Context;
import android.view.View;

import com.mitano.clife.bean.result.MyInquireFreeListResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class InquireFreeCallback extends ApiResponseCallback {
    final MyInquireFreeFragment fragment;

    InquireFreeCallback(MyInquireFreeFragment myInquireFreeFragment, Context context) {
        super(context);
        this.fragment = myInquireFreeFragment;
    }

    @Override
    protected void onSuccess(String urlFlag, BaseResult baseResult) {
        super.onSuccess(urlFlag, baseResult);
        MyInquireFreeListResult result = (MyInquireFreeListResult) baseResult;
        // This check must run before lastID is reassigned below, so the spinner stops for the
        // first page's response and not for the page after it.
        if ("0".equals(this.fragment.lastID)) {
            this.fragment.swipeLayout.setRefreshing(false);
        }
        if ("1".equals(result.getState())) {
            int size = result.getInquireList().size();
            if (size > 0) {
                this.fragment.noDataView.setVisibility(View.GONE);
                if ("0".equals(this.fragment.lastID)) {
                    this.fragment.inquireResult = result;
                } else {
                    this.fragment.inquireResult.getInquireList().addAll(result.getInquireList());
                    this.fragment.inquireResult.setHaveMore(result.getHaveMore());
                }
                // Example: a page whose last item has ID "57" sets lastID to "57", so the next
                // loadMore sends lastID=57.
                this.fragment.lastID = result.getInquireList().get(size - 1).getID();
            } else if ("0".equals(this.fragment.lastID)) {
                // An empty first page clears the held items and shows the no-data view; an empty
                // load-more page keeps the items and takes its haveMore.
                if (this.fragment.inquireResult != null && this.fragment.inquireResult.getInquireList() != null) {
                    this.fragment.inquireResult.getInquireList().clear();
                }
                this.fragment.noDataView.setVisibility(View.VISIBLE);
            } else {
                this.fragment.inquireResult.setHaveMore(result.getHaveMore());
            }
            this.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onError(String urlFlag, String errorCode, String errorMsg) {
        super.onError(urlFlag, errorCode, errorMsg);
        // A failed load-more leaves lastID unchanged, so the next request asks for the same page
        // again.
        if ("0".equals(this.fragment.lastID)) {
            this.fragment.swipeLayout.setRefreshing(false);
        }
    }
}
