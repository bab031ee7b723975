/*
 * Opens a tapped paid inquiry from MyInquireTollFragment's list, first removing any pending
 * message stored for it. An inquiry whose device id, age and sex are all empty opens
 * QuestionActivity; any other inquiry opens IMActivity. The inquiry goes along as a serializable
 * "inquire" extra, and the screen is started for a result, which the fragment's onActivityResult
 * uses to replace the list entry.
 */
package com.mitano.clife.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mitano.clife.MessageStore;
import com.mitano.clife.activity.IMActivity;
import com.mitano.clife.activity.QuestionActivity;
import com.mitano.clife.bean.result.InquireToll;

class InquireItemClickListener implements AdapterView.OnItemClickListener{
	
	final MyInquireTollFragment fragment;
	
	InquireItemClickListener(MyInquireTollFragment myInquireTollFragment) {
		this.fragment = myInquireTollFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		InquireToll inquire = fragment.inquireResult.getInquireList().get(position);
		String inquireId = inquire.getInquireID();
		if(MessageStore.getInstance(fragment.getActivity()).hasMessage(inquireId)){
			MessageStore.getInstance(fragment.getActivity()).removeMessage(inquireId);
		}
		
		
		String deviceID = inquire.getDeviceID();
		String age = inquire.getAge();
		String sex = inquire.getSex();
		Intent intent = null;
		// All three fields must be empty strings; a null in any of them sends the inquiry to
		// IMActivity.
		if("".equals(deviceID) && "".equals(age) && "".equals(sex)){
			intent = new Intent(fragment.getActivity(), QuestionActivity.class);
		}else{
			intent = new Intent(fragment.getActivity(), IMActivity.class);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("inquire", inquire);
		intent.putExtras(bundle);
		// The screen is started from the fragment, so the result comes back to the fragment's
		// onActivityResult with its requestCode.
		fragment.startActivityForResult(intent,fragment.requestCode);
	}
}
