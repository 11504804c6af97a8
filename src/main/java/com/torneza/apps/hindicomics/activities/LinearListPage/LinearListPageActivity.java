/*
 * Hosts the list screen: it reads a content URI and a page type from the launching intent, hands
 * both to the body fragment declared in the layout, and registers that fragment with a new
 * LinearListPageModel under a presenter so the model's queries feed the fragment.
 */
package com.torneza.apps.hindicomics.activities.LinearListPage;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.torneza.apps.baselibrary.framework.BaseActivity;
import com.torneza.apps.baselibrary.framework.loadermvp.Model;
import com.torneza.apps.baselibrary.framework.loadermvp.UserActionEnum;
import com.torneza.apps.hindicomics.R;

public class LinearListPageActivity extends BaseActivity {
	Context mContext;
	private LinearListPageFragment mBodyFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		// set activity layout
		setContentView(R.layout.activity_linear_list_page);

		// get uri and pagetype from intent
		Uri intentUri = getIntent().getData();
		// The intent's type field carries the page name, such as StoryListPage or StoryViewPage,
		// which the model switches on, rather than a MIME type.
		String pageType = getIntent().getType();

		// The fragment comes from the inflated layout, so setContentView must run first or this
		// lookup finds nothing.
		mBodyFragment = (LinearListPageFragment)
				getFragmentManager().findFragmentById(R.id.main_frag);

		// URI and page type are set before the presenter is added, because getDataUri and the
		// model's loader choice depend on them.
		mBodyFragment.setIntentUri(intentUri);
		mBodyFragment.setPageType(pageType);
		mBodyFragment.setActionBar(getSupportActionBar());
		// No user actions are registered for this page.
		UserActionEnum[] userActions = {};

		Model<Object> model = new LinearListPageModel(mContext);
		addPresenterFragment("Presenter.default", mBodyFragment, model, model.getQueries(), userActions);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		enableBackButton(this);
	}

}
