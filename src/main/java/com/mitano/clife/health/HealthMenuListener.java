package com.mitano.clife.health;

import android.content.Intent;
import android.view.View;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.activity.FreeAskActivity_;
import com.mitano.clife.activity.HealthInfoActivity;
import com.mitano.clife.activity.HealthInquireActivity;
import com.mitano.clife.activity.MyInquireActivity_New;
import com.mitano.dev.library.upload.Encoder;
import com.umeng.analytics.MobclickAgent;

class HealthMenuListener implements View.OnClickListener {
    final HealthFragment owner;

    HealthMenuListener(HealthFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.info:
                MobclickAgent.onEvent(this.owner.getActivity(), "healthInfo");
                Intent infoIntent = new Intent(this.owner.getActivity(), HealthInfoActivity.class);
                this.owner.startActivity(infoIntent);
                break;
            case R.id.freeAsk:
                MobclickAgent.onEvent(this.owner.getActivity(), "freeAsk");
                // The link appends the user's phone number, then "&sign=" and the encoding of the
                // phone number followed by the owner's secret value. For phone P this gives base +
                // P + "&sign=" + encode(P + secret). The screen receives it as the "url" extra.
                String url = this.owner.askUrl + MainApp.userInfo.getPhoneNumber() + "&sign=" + Encoder.encode(MainApp.userInfo.getPhoneNumber() + this.owner.askSecret);
                Intent askIntent = new Intent(this.owner.getActivity(), FreeAskActivity_.class);
                askIntent.putExtra("url", url);
                this.owner.startActivity(askIntent);
                break;
            case R.id.doctor:
                MobclickAgent.onEvent(this.owner.getActivity(), "healthInquire");
                Intent doctorIntent = new Intent(this.owner.getActivity(), HealthInquireActivity.class);
                this.owner.startActivity(doctorIntent);
                break;
            // This id is the whole container the fragment registers, not a single button.
            case R.id.inquire:
                MobclickAgent.onEvent(this.owner.getActivity(), "myInquire");
                Intent inquireIntent = new Intent(this.owner.getActivity(), MyInquireActivity_New.class);
                this.owner.startActivity(inquireIntent);
                break;
            default:
                break;
        }

    }
}
