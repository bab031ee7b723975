/*
 * Shows the user's free inquiries in a swipe-to-refresh list that loads page by page. refresh
 * resets lastID to "0" and loadMore keeps it. Both call requestInquireList, which posts a signed
 * request; its InquireFreeCallback updates inquireResult, lastID and the views, then notifies the
 * adapter. The first load starts 100 ms after the view is built. The fragment registers with
 * FreeInquireStore on resume, so count changes redraw the list.
 */
package com.mitano.clife.health;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitano.clife.FreeInquireStore;
import com.mitano.clife.InquireCountCallback;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.result.MyInquireFreeListResult;
import com.mitano.dev.library.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class MyInquireFreeFragment extends Fragment {

    ViewGroup noDataView;
    InquireFreeAdapter adapter;
    // ID of the last loaded item; "0" requests the first page
    String lastID = "0";
    /**
     * Holds the items gathered across pages and the haveMore flag. It stays null until a
     * first-page response with items arrives.
     */
    MyInquireFreeListResult inquireResult;

    SwipeRefreshLayout swipeLayout;
    private AdapterView.OnItemClickListener itemClickListener = new FreeInquireItemClickListener(this);
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new FreeInquireRefreshListener(this);
    private InquireCountCallback dataListener = new InquireDataListener(this);

    final void refresh() {
        this.lastID = "0";
        requestInquireList();
    }

    /**
     * Requests the next page only when the last response's haveMore is "1". It expects
     * inquireResult to be set already, and it keeps lastID so the server continues after the last
     * loaded item.
     */
    final void loadMore() {
        if ("1".equals(this.inquireResult.getHaveMore())) {
            com.github.johnpersano.supertoasts.ToastHelper.show(getActivity(), getString(R.string.loading_more));
            requestInquireList();
        }
    }

    private void setupRefresh(View rootView) {
        this.swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        this.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_color1), getResources().getColor(R.color.refresh_color2), getResources().getColor(R.color.refresh_color3), getResources().getColor(R.color.refresh_color4));
        this.swipeLayout.setOnRefreshListener(this.refreshListener);
        // The Handler posts to this thread with a 100 ms delay, so the first load runs after
        // onCreateView has returned and the adapter used by the callback has been set.
        new Handler().postDelayed(new InitialLoadRunnable(this), 100L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_myinquire_free, container, false);
        this.noDataView = (ViewGroup) rootView.findViewById(R.id.no_dataView);
        // The empty view stays hidden until a response comes back with no items.
        this.noDataView.setVisibility(View.GONE);
        ListView lv_inquire = (ListView) rootView.findViewById(R.id.my_inquire_free);
        setupRefresh(rootView);
        this.adapter = new InquireFreeAdapter(this);
        lv_inquire.setAdapter(this.adapter);
        lv_inquire.setOnItemClickListener(this.itemClickListener);
        return rootView;
    }

    private void requestInquireList() {
        Map<String, String> params = new HashMap<>();
        params.put("userID", MainApp.userInfo.getUserID());
        params.put("lastID", this.lastID);
        // The page size 20 appears twice, here and in the signed string below, so both must change
        // together.
        params.put("count", "20");
        params.put("processID", "getFreeInquire");
        params.put("sessionID", MainApp.userInfo.getSessionID());
        // The verify value signs userID, lastID and the page size joined as text; for example,
        // userID "12", lastID "0" and "20" give "12020".
        params.put("verify", SignHelper.sign(String.valueOf(MainApp.userInfo.getUserID()) + this.lastID + "20"));
        // These are added last, so any common key that matches one above replaces it.
        params.putAll(CommonParams.getCommonParams(getActivity()));
        new HttpRequest(getActivity()).post(ServerUrls.freeInquireUrl, params, MyInquireFreeListResult.class, new InquireFreeCallback(this, getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onResume; it stays registered through pauses until the
        // fragment is destroyed.
        FreeInquireStore.getInstance(getActivity()).removeInquireListener(this.dataListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        FreeInquireStore.getInstance(getActivity()).addInquireListener(this.dataListener);
    }
}
