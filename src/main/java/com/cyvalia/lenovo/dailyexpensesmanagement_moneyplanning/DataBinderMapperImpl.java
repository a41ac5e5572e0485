/*
 * Maps the expense_detail layout to its generated ExpenseDetailBinding for the data binding
 * library. A layout id is first turned into a local number through layoutIds, and the view's tag
 * must then match "layout/expense_detail_0" before a binding is built. getLayoutId does the
 * reverse lookup from tag to layout. Layouts it does not know yield null or 0, and the base
 * adapters mapper is listed as a dependency.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning.databinding.ExpenseDetailBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
	/**
	 * Local number 1 stands for expense_detail; SparseIntArray returns 0 for any other key, which
	 * the callers read as a layout not handled here.
	 */
	private static final SparseIntArray layoutIds =
			new SparseIntArray(1);
	static {
		layoutIds.put(R.layout.expense_detail, 1);
	}
	@Override
	public List<DataBinderMapper> collectDependencies() {
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
			View view,
			int layoutId) {

		int localizedLayoutId = layoutIds.get(layoutId);
		if(localizedLayoutId > 0) {
			final Object tag = view.getTag();
			if(tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			switch(localizedLayoutId) { 
				case  1: {
					if ("layout/expense_detail_0".equals(tag)) {
						return new ExpenseDetailBinding(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for expense_detail is invalid. Received: " + tag);
				}
			}
		}
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
			View[] views, int layoutId) {

		if(views == null || views.length == 0) {
			return null;
		}
		// The multi-view form checks only that the first view is tagged and builds no binding, so
		// it returns null in every case.
		if(layoutIds.get(layoutId)>0){
			if(views[0].getTag() == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		return "layout/expense_detail_0".equals(tag) ? R.layout.expense_detail : 0;
	}

	@Override
	public String convertBrIdToString(int localId) {
		// The only BR id is _all (0): the layout declares no variables.
		return localId == 0 ? "_all" : null;
	}
}
