/*
 * Fragment with no UI of its own: onCreateView returns the base Fragment result, which is null by
 * default, and every lifecycle override only calls super.
 */
package com.tallanor.vending.guide;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FrameDeviceInfo extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		return view;
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	
	@Override
	public void onPause()
	{
	
		super.onPause();
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView(); 
	}
}
