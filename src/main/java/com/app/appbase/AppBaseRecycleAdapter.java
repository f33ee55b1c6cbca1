/*
 * App-level base for recycler adapters, adding nothing to BaseRecycleAdapter.
 */
package com.app.appbase;

import com.base.BaseRecycleAdapter;

public abstract class AppBaseRecycleAdapter extends BaseRecycleAdapter {

}
