/*
 * Hands every broadcast unchanged to TcnMediaReceiver and adds no behaviour of its own.
 */
package controller;

import android.content.Context;
import android.content.Intent;

import com.tallanor.cpt_controller.TcnMediaReceiver;

public class VendReceiver extends TcnMediaReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		super.onReceive(context, intent);
		
	}
}
