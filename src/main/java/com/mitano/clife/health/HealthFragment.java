package com.mitano.clife.health;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitano.clife.MessageCountCallback;
import com.mitano.clife.MessageStore;
import com.mitano.clife.R;
import com.mitano.clife.auth.DisplayUtil;
import com.mitano.clife.view.AvatarBadge;

public class HealthFragment extends BaseFragment {
    /**
     * The menu listener reads this base address and signing value to build the free-ask link.
     */
    String askUrl = "http://3gnew1.club.xywy.com/ask.php?from=clife&mobile=";
    String askSecret = "YOUR_ASK_SIGN_SECRET";
    private ViewGroup listContainer;
    private View.OnClickListener clickListener = new HealthMenuListener(this);
    AvatarBadge inquireTip;
    private MessageCountCallback inquireCallback = new InquireTipListener(this);
    private ImageView askTipImage;

    public void attachContext(Context context) {
    }

    @Override
    public void onSelect(String type) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_health_new, container, false);
        this.listContainer = (ViewGroup) v.findViewById(R.id.inquire);
        this.listContainer.setOnClickListener(this.clickListener);
        v.findViewById(R.id.info).setOnClickListener(this.clickListener);
        v.findViewById(R.id.freeAsk).setOnClickListener(this.clickListener);
        v.findViewById(R.id.doctor).setOnClickListener(this.clickListener);
        this.askTipImage = (ImageView) v.findViewById(R.id.askTip);
        // The badge is 8dp square, converted to pixels for the current screen.
        this.inquireTip = new AvatarBadge(this.getActivity(), v.findViewById(R.id.my_inquire_text));
        this.inquireTip.setWidth(DisplayUtil.dpToPx(this.getActivity(), 8.0F));
        this.inquireTip.setHeight(DisplayUtil.dpToPx(this.getActivity(), 8.0F));
        MessageStore.getInstance(this.getActivity()).addMessageListener(this.inquireCallback);
        // This is checked once at creation, so the badge is right before any store callback
        // arrives.
        if(MessageStore.getInstance(this.getActivity()).hasAnyMessage()) {
            this.inquireTip.show();
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageStore.getInstance(this.getActivity()).removeMessageListener(this.inquireCallback);
    }
}
