/*
 * Shows a paged list of doctors from the server, filtered by department and sort order. onCreate
 * wires the views, copies department IDs from MainApp.depts, builds one popup that both filter
 * menus reuse, and schedules the first load after 100 ms. showPopup fills that popup with one row
 * per option and marks the option whose text matches the current label; dismissPopup hides it and
 * sets popupType back to 0. requestDoctorList posts the filters, the paging cursor lastId and
 * count, with a signature over those same values. resetAndLoad puts lastId back to "0" before
 * requesting.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.result.DoctorListResult;
import com.mitano.dev.library.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class HealthInquireActivity extends BaseActivity{
	private PopupWindow popupWindow;
	private ViewGroup popupListContainer;
	/**
	 * showPopup compares the requested type with this field, so asking for the menu that is
	 * already open closes it instead of rebuilding it.
	 */
	int popupType = 0; //0 默认什么都不要, 1科室, 2排序
	TextView specialityText;
	TextView sortText;
	SwipeRefreshLayout swipeRefreshLayout;
	ViewGroup noDataView;
	String[] specialityIds;
	String[] sortItems;
	int specialityId = 0;
	int sortOrder = 0;
	private ListView listView;
	private View selectContainer;
	DoctorListAdapter adapter;
	DoctorListResult doctorListResult;
	private View.OnClickListener clickListener = new HealthInquireFilterClickListener(this);
	/**
	 * Paging cursor sent as "lastID"; resetAndLoad restores "0" before a fresh request.
	 */
	String lastId = "0";
	private String count ="20";
	private AdapterView.OnItemClickListener itemClickListener = new HealthInquireDoctorItemClickListener(this);
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new HealthInquireRefreshListener(this);
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	setActivityName("HealthInquireActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthinquire);
        
        ((TextView)findViewById(R.id.sub_title_text)).setText(R.string.health_doctor);
        
        noDataView = (ViewGroup) findViewById(R.id.no_dataView);
        noDataView.setVisibility(View.GONE);
        
        listView = (ListView) this.findViewById(R.id.list_content);
        
        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swiperefreshlayout);
		swipeRefreshLayout.setColorSchemeColors(
				getResources().getColor(R.color.refresh_color1),
				getResources().getColor(R.color.refresh_color2), 
				getResources().getColor(R.color.refresh_color3),
				getResources().getColor(R.color.refresh_color4));
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
        
        listView.setOnItemClickListener(itemClickListener);
        
        selectContainer = this.findViewById(R.id.select_container);
        
		
		//科室
		int len = MainApp.depts.size();
		specialityIds = new String[len];
		// IDs are copied in list order, so index i here, MainApp.depts.get(i) and the popup row
		// tagged i all refer to the same department.
		for(int i=0; i<len; i++) {
			specialityIds[i] = MainApp.depts.get(i).getId();
		}
        this.specialityText = (TextView) this.findViewById(R.id.speciality);
        // With no departments the label keeps its layout text.
        if(specialityIds.length > 0) {
        	this.specialityText.setText(MainApp.depts.get(0).getName());
        }
        
        //排序
        sortItems = getResources().getStringArray(R.array.sort);
        sortText = (TextView) this.findViewById(R.id.sort);
        
        specialityText.setOnClickListener(clickListener);
        sortText.setOnClickListener(clickListener);
        
        // Assumes the sort string array has at least one entry.
        sortText.setText(sortItems[0]);
        
        View contentView = getLayoutInflater().inflate(R.layout.pop_health_speciality, null);
        popupListContainer = (ViewGroup) contentView.findViewById(R.id.list_content);
		// The popup is sized to fill the parent, and the same instance is reused for both menus.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		adapter = new DoctorListAdapter(this);
		listView.setAdapter(adapter);
		
		//第一次载入
		scheduleLoad();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The first back press only closes an open popup; the activity finishes only when no popup
    	// is showing.
    	if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
    		if(popupWindow.isShowing()) {
    			dismissPopup();
    		}else{
    			finish();
    		}
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    // 第一次载入时定时器，只执行一次
	final void scheduleLoad() {
		Handler handler = new Handler();
		// Runs once, 100 ms after onCreate posts it, on the thread that created the Handler.
		handler.postDelayed(new HealthInquireInitialRefreshRunnable(this), 100);
	}
    
    final void showPopup(String[] stringArray, int type){
		// For example, with the department menu open (popupType 1), calling showPopup with type 1
		// again dismisses it and resets popupType to 0.
		if(type == popupType) {
			dismissPopup();
			return;
		}
		
		popupType = type;
		
		// Rows from whichever menu was shown before are cleared, because both menus share this
		// container.
		popupListContainer.removeAllViews();
		
		String str;
		for(int i=0,len=stringArray.length; i<len; i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.pop_health_list_item, null);
			ImageView selectedMark = (ImageView) view.findViewById(R.id.isselected);
			TextView content = (TextView) view.findViewById(R.id.content);
			str = "";
			// Department names come from MainApp.depts by index, not from stringArray, so
			// stringArray must not be longer than MainApp.depts.
			if(popupType == 1) {
				str = MainApp.depts.get(i).getName();
				if(str.equals(specialityText.getText().toString())) {
					selectedMark.setVisibility(View.VISIBLE);
				}else{
					selectedMark.setVisibility(View.GONE);
				}
			}
			else if(2 == popupType) {
				str = stringArray[i];
				if(str.equals(sortText.getText().toString())) {
					selectedMark.setVisibility(View.VISIBLE);
				}else{
					selectedMark.setVisibility(View.GONE);
				}
			}
			
			content.setText(str);
			View item = view.findViewById(R.id.item);
			// The index tag lets the single shared click listener tell which option was tapped.
			item.setTag(i);
			item.setOnClickListener(clickListener);
			popupListContainer.addView(view);
		}
		// When switching from one menu to the other, the popup is already showing and is only
		// refreshed, not shown again.
		if(popupWindow.isShowing()) {
			popupWindow.update();
		}else{
			popupWindow.showAsDropDown(selectContainer, 0, 0);
		}
		
		// Only the active filter gets the blue arrow; dismissPopup turns both arrows back to
		// black.
		if(1 == type) {
			specialityText.setCompoundDrawablesWithIntrinsicBounds
			(null, null, getResources().getDrawable(R.drawable.arrow_down_blue), null); 
		}else if(2 == type) {
			sortText.setCompoundDrawablesWithIntrinsicBounds
			(null, null, getResources().getDrawable(R.drawable.arrow_down_blue), null); 
		}
	}
    
	final void resetAndLoad() {
		//重置
		lastId = "0";
		requestDoctorList();
	}
	
	/**
	 * For example, specialityId=2 and sortOrder=1 give "2-1".
	 */
	final String getSortKey() {
		return specialityId+"-"+sortOrder;
	}
    
    final void requestDoctorList(){
    	Map<String, String> map = new HashMap<String, String>();
		map.put("sort1", String.valueOf(specialityId));
		map.put("sort2", String.valueOf(sortOrder));
		map.put("lastID", lastId);
		map.put("count", count);
		map.put("processID", "getDoctorList");
		map.put("sessionID", MainApp.userInfo.getSessionID());
		// The signed string joins the values with no separators. For example, specialityId 2,
		// sortOrder 1, lastId "0" and count "20" give "21020".
		map.put("verify", SignHelper.sign(specialityId+""+sortOrder+lastId+count));
		map.putAll(CommonParams.getCommonParams(context));
		
		HttpRequest request = new HttpRequest(context);
		// The request is tagged with the filter pair in force when it was sent, for example "2-1".
		request.setTag(getSortKey());
        request.post(ServerUrls.userUrl, map, DoctorListResult.class, new HealthInquireDoctorListCallback(this, context));
	}
	
	final void dismissPopup() {
		if(popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		popupType = 0;
		sortText.setCompoundDrawablesWithIntrinsicBounds
		(null, null, getResources().getDrawable(R.drawable.arrow_down_black), null); 
		specialityText.setCompoundDrawablesWithIntrinsicBounds
		(null, null, getResources().getDrawable(R.drawable.arrow_down_black), null); 
	}
	
}
