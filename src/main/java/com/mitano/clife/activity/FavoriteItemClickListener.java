/*
 * Opens the health info detail screen for the tapped favorite. It passes that HealthInfo as the
 * serializable extra "healthinfo" and starts the screen for a result, so the list activity can act
 * when it returns.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
		final FavoriteListActivity favoriteActivity;

		FavoriteItemClickListener(FavoriteListActivity activity) {
			favoriteActivity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index,
				long id) {
			Intent contentIntent = new Intent(favoriteActivity.context,
					HealthInfoDetailActivity_.class);
			Bundle bundle = new Bundle();
			// The row index is used directly on the result list, which is the same list the
			// adapter draws rows from.
			bundle.putSerializable("healthinfo",
					favoriteActivity.result.getInfoList().get(
							index));
			contentIntent.putExtras(bundle);
			// resultRequestCode lets onActivityResult handle the returned item.
			favoriteActivity.startActivityForResult(contentIntent, favoriteActivity.resultRequestCode);
		}

	}
