/*
 * Builds pager fragments from URIs and is told when tab changes show or hide them.
 */
package com.torneza.apps.baselibrary.framework;

import android.net.Uri;

public interface ViewPagerFragmentEventListener {

    void showFragment(FragmentBase fragment);
    void hideFragment(FragmentBase fragment);
    FragmentBase createFragment(Uri uri);

}
