/*
 * Checks a first start of the app. The package's launch intent must name SplashActivity, the
 * splash must go on to the guide, and the guide's go button on its last page must start
 * WelcomeActivity.
 */
package com.mitano.clife.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mitano.clife.AppTestBase;
import com.mitano.clife.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts from its launcher: with no stored session the first run shows the guide, whose
 * last page leads to the welcome screen.
 */
public class AppStartTest extends AppTestBase {

	@Test
	public void theLauncherLeadsThroughTheGuideToWelcome() throws Exception {
		// Taking the intent from the package manager means this also checks that the manifest
		// makes SplashActivity the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

		// The splash's start is awaited because it need not be recorded by the time setup returns.
		await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent guideIntent = shadowOf(splash).getNextStartedActivity();
		assertEquals(ViewPageActivity_.class.getName(), guideIntent.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(ViewPageActivity_.class, guideIntent).setup().get();
		// The guide has 4 pages, so index 3 is the last one, and go is pressed there.
		assertEquals(4, guide.viewPager.getAdapter().getCount());
		guide.viewPager.setCurrentItem(3);
		guide.findViewById(R.id.go).performClick();

		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}
}
