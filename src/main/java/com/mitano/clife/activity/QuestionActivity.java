/*
 * Lets the user pick one of up to five devices before asking the inquiry target a question.
 * onCreate reads the InquireToll from the "inquire" extra and titles the page with its name. It
 * wires the five head slots and the two ask buttons to one QuestionHeadClickListener, then fills
 * the slots from DeviceManager. Each filled slot is made visible, shows the device icon and name,
 * and carries the device ID as its view tag. The icon URL and name are also copied into the
 * matching numbered fields. When a started activity returns an inquiry with RESULT_OK, it is
 * passed on to this page's caller and the page closes.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.bean.result.InquireToll;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 提出要咨询的问题
 */
public class QuestionActivity extends BaseActivity {

	/**
	 * Matched in onActivityResult. A final int with a constant initializer is a compile-time
	 * constant, which lets it serve as a switch case label.
	 */
	final int requestInquire = 1;

	ViewGroup headGroup1;
	ViewGroup headGroup2;
	ViewGroup headGroup3;
	ViewGroup headGroup4;
	ViewGroup headGroup5;
	InquireToll inquire;
	String iconUrl1 = "";
	String iconUrl2 = "";
	String iconUrl3 = "";
	String iconUrl4 = "";
	String iconUrl5 = "";
	String deviceName1 = "";
	String deviceName2 = "";
	String deviceName3 = "";
	String deviceName4 = "";
	String deviceName5 = "";
	/**
	 * These three start as empty strings and are never assigned anywhere in this class.
	 */
	String selectedDeviceId = "";
	String selectedIconUrl = "";
	String selectedDeviceName = "";
	private View.OnClickListener clickListener = new QuestionHeadClickListener(this);

	private void loadDevices() {
		// All five slots are hidden first, so a slot without a device stays hidden. INVISIBLE,
		// unlike GONE, keeps the slot's layout space.
		headGroup1.setVisibility(View.INVISIBLE);
		headGroup2.setVisibility(View.INVISIBLE);
		headGroup3.setVisibility(View.INVISIBLE);
		headGroup4.setVisibility(View.INVISIBLE);
		headGroup5.setVisibility(View.INVISIBLE);
		// The size is read once, and each step re-fetches the list by index, so the list must not
		// shrink while this loop runs. For example, with 3 devices slots 1 to 3 are bound and
		// slots 4 and 5 stay hidden. With 7 devices, indices 5 and 6 fall to default and are
		// skipped.
		final int deviceSize = DeviceManager.getInstance().getDeviceList().size();
		for (int i = 0; i < deviceSize; i++) {
			switch (i) {
				case 0:
					bindDevice(headGroup1, i);
					this.iconUrl1 = DeviceManager.getInstance().getDeviceList().get(i).getIconUrl();
					this.deviceName1 = DeviceManager.getInstance().getDeviceList().get(i).getName();
					break;
				case 1:
					bindDevice(headGroup2, i);
					this.iconUrl2 = DeviceManager.getInstance().getDeviceList().get(i).getIconUrl();
					this.deviceName2 = DeviceManager.getInstance().getDeviceList().get(i).getName();
					break;
				case 2:
					bindDevice(headGroup3, i);
					this.iconUrl3 = DeviceManager.getInstance().getDeviceList().get(i).getIconUrl();
					this.deviceName3 = DeviceManager.getInstance().getDeviceList().get(i).getName();
					break;
				case 3:
					bindDevice(headGroup4, i);
					this.iconUrl4 = DeviceManager.getInstance().getDeviceList().get(i).getIconUrl();
					this.deviceName4 = DeviceManager.getInstance().getDeviceList().get(i).getName();
					break;
				case 4:
					bindDevice(headGroup5, i);
					this.iconUrl5 = DeviceManager.getInstance().getDeviceList().get(i).getIconUrl();
					this.deviceName5 = DeviceManager.getInstance().getDeviceList().get(i).getName();
					break;
				default:
					break;
			}
		}
		// Clears highlighting on all five slots, hidden ones included, so no slot starts out
		// selected.
		resetHighlights();
	}

	private void loadIcon(View con, String url) {
		ImageView icon = (ImageView) con.findViewById(R.id.head_icon);
		ImageLoader.getInstance().displayImage(url, icon, MainApp.createHeadImageOptions());
	}

	/**
	 * A selected slot gets the question_head_icon_bg drawable behind its icon and a main_blue
	 * name. An unselected slot gets a plain white background and a black name.
	 */
	void setHighlight(View head, boolean highlight) {
		if (highlight) {
			head.findViewById(R.id.head_icon_bg).setBackgroundResource(R.drawable.question_head_icon_bg);
			((TextView)head.findViewById(R.id.name)).setTextColor(getResources().getColor(R.color.main_blue));
		} else {
			head.findViewById(R.id.head_icon_bg).setBackgroundColor(Color.WHITE);
			((TextView)head.findViewById(R.id.name)).setTextColor(getResources().getColor(R.color.black));
		}
	}

	/**
	 * Shows the slot, loads the icon and name of the device at this position, and tags the view
	 * with the device ID, so the ID can be read back from the clicked view. position must lie
	 * inside the device list.
	 */
	private void bindDevice(ViewGroup con, int position) {
		con.setVisibility(View.VISIBLE);
		loadIcon(con, DeviceManager.getInstance().getDeviceList().get(position).getIconUrl());
		setName(con, DeviceManager.getInstance().getDeviceList().get(position).getName());
		con.setTag(DeviceManager.getInstance().getDeviceList().get(position).getDeviceID());
	}

	final void resetHighlights() {
		setHighlight(headGroup1, false);
		setHighlight(headGroup2, false);
		setHighlight(headGroup3, false);
		setHighlight(headGroup4, false);
		setHighlight(headGroup5, false);
	}

	private void setName(View con, String name) {
		TextView nameView = (TextView) con.findViewById(R.id.name);
		nameView.setText(name);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only requestInquire is handled; any other request code is ignored here.
		switch (requestCode) {
			case requestInquire:
				if(resultCode == RESULT_OK) {
					// data is read only after RESULT_OK. If the extra is missing, the result is
					// null and the page stays open.
					InquireToll newInquire = (InquireToll) data.getSerializableExtra("inquire");
					if(newInquire != null) {
						// Forwards the new inquiry under the same "inquire" key with RESULT_OK and
						// closes the page, so this page's caller receives it directly.
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("inquire", newInquire);
						intent.putExtras(bundle);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityName("QuestionActivity");
		setContentView(R.layout.activity_question);
		Intent dataIntent = getIntent();
		// The caller must supply this extra, because the title line below calls inquire.getName()
		// straight away.
		inquire = (InquireToll) dataIntent.getSerializableExtra("inquire");

		final TextView headSubTitle = (TextView) findViewById(R.id.sub_title_text);
		headSubTitle.setText("向" + inquire.getName() + "提问");

		headGroup1 = (ViewGroup) findViewById(R.id.head_icon1);
		// All five slots and both ask buttons share one listener, which receives the clicked view.
		headGroup1.setOnClickListener(clickListener);
		headGroup2 = (ViewGroup) findViewById(R.id.head_icon2);
		headGroup2.setOnClickListener(clickListener);
		headGroup3 = (ViewGroup) findViewById(R.id.head_icon3);
		headGroup3.setOnClickListener(clickListener);
		headGroup4 = (ViewGroup) findViewById(R.id.head_icon4);
		headGroup4.setOnClickListener(clickListener);
		headGroup5 = (ViewGroup) findViewById(R.id.head_icon5);
		headGroup5.setOnClickListener(clickListener);

		findViewById(R.id.btn_ask_direct).setOnClickListener(clickListener);
		findViewById(R.id.btn_ask_later).setOnClickListener(clickListener);

		loadDevices();
	}

}
