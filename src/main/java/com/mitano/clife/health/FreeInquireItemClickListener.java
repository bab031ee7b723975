/*
 * Opens the web page of a tapped free inquiry in MyInquireFreeFragment's list. If FreeInquireStore
 * holds that inquiry's id, the id is removed and the adapter redrawn before FreeAskActivity_
 * starts with the inquiry's url.
 */
package com.mitano.clife.health;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mitano.clife.FreeInquireStore;
import com.mitano.clife.activity.FreeAskActivity_;
import com.mitano.clife.bean.result.InquireFree;

class FreeInquireItemClickListener implements AdapterView.OnItemClickListener {
    final MyInquireFreeFragment fragment;

    FreeInquireItemClickListener(MyInquireFreeFragment myInquireFreeFragment) {
        this.fragment = myInquireFreeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into inquireResult's list, so the rows must follow
        // that list's order.
        InquireFree inquire = this.fragment.inquireResult.getInquireList().get(position);
        if (FreeInquireStore.getInstance(this.fragment.getActivity()).containsInquireId(inquire.getID())) {
            FreeInquireStore.getInstance(this.fragment.getActivity()).removeInquireId(inquire.getID());
            this.fragment.adapter.notifyDataSetChanged();
        }
        Intent intent = new Intent(this.fragment.getActivity(), FreeAskActivity_.class);
        intent.putExtra("url", inquire.getUrl());
        this.fragment.startActivity(intent);
    }
}
