package com.mitano.clife.health;

import com.mitano.clife.MessageCountCallback;
import com.mitano.clife.bean.result.InquireToll;

class InquireUpdateListener implements MessageCountCallback{
	
	final MyInquireTollFragment fragment;
	
	InquireUpdateListener(MyInquireTollFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onMessageCountChanged(int count, String inquireId, String messageBody) {
		
		// An empty id or message body only redraws the list. Otherwise the body is stored on the
		// matching inquiry. inquireResult must be loaded.
		if(!"".equals(inquireId) && !"".equals(messageBody)){
			int size = fragment.inquireResult.getInquireList().size();
			for(int i=0;i<size;i++){
				InquireToll toll = fragment.inquireResult.getInquireList().get(i);
				if(toll.getInquireID().equals(inquireId)){
					toll.setMessage(messageBody);
					break;
				}
			}
		}
		
		fragment.adapter.notifyDataSetChanged();
	}
}
