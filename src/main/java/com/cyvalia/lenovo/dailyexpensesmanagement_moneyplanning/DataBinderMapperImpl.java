package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.c;
import androidx.databinding.d;

import com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning.databinding.ExpenseDetailBinding2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends c {
	private static final SparseIntArray layoutIds =
			new SparseIntArray(1);
	static {
		layoutIds.put(R.layout.expense_detail, 1);
	}
	@Override
	public List<c> a() {
		ArrayList<c> result = new ArrayList<c>(1);
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return result;
	}

	@Override
	public ViewDataBinding b(d bindingComponent,
			View view,
			int layoutId) {

		// Layouts not in the map read as 0, so this mapper returns null for them.
		int localizedLayoutId = layoutIds.get(layoutId);
		if(localizedLayoutId > 0) {
			final Object tag = view.getTag();
			if(tag == null) {
				throw new RuntimeException("view must have a tag");
			}
			switch(localizedLayoutId) { 
				case  1: {
					// Only the tag "layout/expense_detail_0" is accepted; any other tag on this
					// layout throws.
					if ("layout/expense_detail_0".equals(tag)) {
						return new ExpenseDetailBinding2(bindingComponent, view);
					}
					throw new IllegalArgumentException("The tag for expense_detail is invalid. Received: " + tag);
				}
			}
		}
		return null;
	}

	@Override
	public ViewDataBinding c(d bindingComponent,
			View[] views, int layoutId) {

		// Multi-view binding only checks the first view's tag and always returns null.
		if(views == null || views.length == 0) {
			return null;
		}
		if(layoutIds.get(layoutId)>0){
			if(views[0].getTag() == null) {
				throw new RuntimeException("view must have a tag");
			}
		}
		return null;
	}

}
