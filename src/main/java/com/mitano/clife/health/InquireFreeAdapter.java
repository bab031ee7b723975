/*
 * Shows the inquiries loaded by MyInquireFreeFragment as rows with the question, the patient's sex
 * and age, a time, the answer state and a small badge. Each row is read straight from the
 * fragment's inquireResult. A store of inquiry ids decides which rows get the badge and count as
 * answered. Drawing the last row asks the fragment to load more, so scrolling drives the paging.
 */
package com.mitano.clife.health;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.clife.FreeInquireStore;
import com.mitano.clife.R;
import com.mitano.clife.auth.DisplayUtil;
import com.mitano.clife.bean.result.InquireFree;
import com.mitano.clife.view.AvatarBadge;
import com.mitano.dev.library.upload.DateUtils;

class InquireFreeAdapter extends BaseAdapter{
	
	final MyInquireFreeFragment fragment;
	
	InquireFreeAdapter(MyInquireFreeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// With no result yet there are zero rows; once a result is set, its inquiry list must not
		// be null.
		return fragment.inquireResult==null?0:fragment.inquireResult.getInquireList().size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InquireFreeViewHolder holder = null;
		if(convertView == null){
			holder = new InquireFreeViewHolder(this);
			// The row is inflated with a null parent, so layout params from the item's root are
			// not applied.
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.health_my_inquire_free_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.badge = new AvatarBadge(fragment.getActivity(),convertView.findViewById(R.id.container));
			holder.badge.setBadgePosition(1);
			// The badge is 8dp square, converted to pixels for this screen.
			holder.badge.setWidth(DisplayUtil.dpToPx(fragment.getActivity(), 8.0F));
			holder.badge.setHeight(DisplayUtil.dpToPx(fragment.getActivity(), 8.0F));
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.sex = (TextView) convertView.findViewById(R.id.sex);
			holder.age = (TextView) convertView.findViewById(R.id.age);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}else{
			holder = (InquireFreeViewHolder) convertView.getTag();
		}
		
		InquireFree inquire = fragment.inquireResult.getInquireList().get(position);
		holder.title.setText(inquire.getQuestion());
		holder.state.setText(inquire.getState());
		// "0" shows the man string; every other value, empty included, shows woman.
		if("0".equals(inquire.getSex())){
			holder.sex.setText(R.string.man);
		}else{
			holder.sex.setText(R.string.woman);
		}
		holder.age.setText(inquire.getAge());
		// A non-empty time must be epoch millis, or parseLong throws. An empty time shows none.
		if(!"".equals(inquire.getTime())){
			holder.time.setText(DateUtils.formatMillis("yyyy-MM-dd kk:mm", Long.parseLong(inquire.getTime())));
		}else{
			holder.time.setText("");
		}
		// An id found in FreeInquireStore shows the badge and also sets the inquiry's state to "1"
		// in the shared list, so the row stays answered on later binds.
		if(FreeInquireStore.getInstance(fragment.getActivity()).containsInquireId(inquire.getID())){
			holder.badge.show();
			inquire.setState("1");
		}else{
			holder.badge.hide();
		}
		// This replaces the raw state text set above with the answered or unanswered string and
		// its colour.
		if("1".equals(inquire.getState())){
			holder.state.setText(R.string.answered);
			holder.state.setTextColor(0xff16c44b);
		}else{
			holder.state.setText(R.string.unanswered);
			holder.state.setTextColor(0xffcf251a);
		}
		
		// With 20 rows this fires when row 19 is drawn, and again each time that row is redrawn.
		if(position == (getCount()-1)){
			fragment.loadMore();
		}
		
		return convertView;
	}
}
