/*
 * Binder pool stub: a client passes an integer code to queryBinder and gets back the binder for
 * that service, or null when the code maps to none.
 */
package com.tallanor.drivers.impl;

import android.os.IBinder;
import android.os.RemoteException;

import com.tallanor.drivers.aidl.IBinderPool;
import com.tallanor.logger.TcnLog;

public class BinderPoolImpl extends IBinderPool.Stub {   
	
	/**
	 * TG 设备 驱动相关实现
	 */
   public	 static final int BINDER_CODE_DRIVE_COMMON = 1;
   
   public 	static final int BINDER_CODE_TOOL         = 2;
   private 	static final String TAG = "BinderPoolImpl";


   @Override
   public IBinder queryBinder(int binderCode) throws RemoteException {
	   TcnLog.getInstance().LoggerInfo("Conmboard", TAG, "queryBinder()", "binderCode: " + binderCode);
     IBinder token = null;
      switch (binderCode) {
      case BINDER_CODE_DRIVE_COMMON:
    	  // Each call builds a new IDriversInterfaceImpl instance instead of reusing one.
    	  token = new IDriversInterfaceImpl();
    	  break;
      case BINDER_CODE_TOOL:
    	  // no binder is provided for this code
    	  break;
      default:
         break;
      }
   	   
      // Callers must null-check, since both BINDER_CODE_TOOL and unknown codes return null.
      return token;
   }
   

   
}
