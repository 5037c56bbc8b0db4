/*
 * Hosts a native game in an activity and bridges it to in-app payment and analytics. Startup loads
 * the native library, initialises billing, the GL view, analytics and a UI-thread handler, and
 * records the SIM provider ID. An HANDLER_MSG_ADDCOIN message runs payIAP, which keeps the 1-based
 * item type in mType, pays with two native strings, and reports the type or -1 back to native
 * code. An exit message shows a dialog whose confirm button ends the game.
 */
package com.miterix.fish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.billing.sdkplusdemo.callback.DoPayCallback;
import com.billing.sdkplusdemo.plus.BillingPlus;
import com.velritec.jincal.mi.R;
import com.miterix.util.SIMCardInfo;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.update.UmengUpdateAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class fish extends Cocos2dxActivity {

	private Cocos2dxGLSurfaceView mGLView;
	private int mType = -1;
	/**
	 * These three arrays are indexed by type-1, so types 1..5 pick the same column in each; for
	 * example, type 3 gives name index 2, price 10 and 1300 items.
	 */
	private String[] strName = {"400金币","700金币","1300金币","2000金币","4250金币"};
	private int[] arryPrice = {4,6,10,15,30};
	private int[] arryItem = {400,700,1300,2000,4250};

    static {
        // The static block runs at class initialisation, so the library is loaded before any of
        // the native methods below can be called.
        System.loadLibrary("game");
    }
    
    /**
     * Stays null until initSIMCardInfo runs in onCreate.
     */
    public static String mProvidersID = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        BillingPlus.getInstance().init(this, true);
        
        String packageName = getApplication().getPackageName();
        super.setPackageName(packageName);
        
        setContentView(R.layout.game_demo);
        mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
        mGLView.setTextField((Cocos2dxEditText) findViewById(R.id.textField));
        
        UMGameAgent.init(this);
        UmengUpdateAgent.update(this);
        
        // This is the only place handler is assigned, so it must run before any of the *Msg
        // methods posts a message.
        createHandler();
        initSIMCardInfo();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        UMGameAgent.onResume(this);
    }
    
    private void createHandler() {
    	// The no-argument Handler binds to the looper of the thread that creates it, which is the
    	// UI thread here, so payIAP and the dialog run on that thread. Messages with any other
    	// what value fall through the switch and do nothing.
    	handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_MSG_ADDCOIN:
					payIAP(msg.arg1);
					break;
				case HANDLER_MSG_EXIT:
					showExitAlert();
					break;
				}
			}
		};
    }
    
    private void initSIMCardInfo() {
    	// A provider ID is read only when the SIM is in SIM_STATE_READY; any other state shows a
    	// toast and stores "none".
    	if (SIMCardInfo.getInstance(fish.this).getSIMCardState() == TelephonyManager.SIM_STATE_READY) {
			mProvidersID = SIMCardInfo.getInstance(fish.this).getProvidersID();
		} else {
			showToast("未插入SIM卡");
			mProvidersID = "none";
		}
    }
    
    private static final int HANDLER_MSG_ADDCOIN = 1;
    private static final int HANDLER_MSG_EXIT = 2;
    private static final int HANDLER_MSG_MOREGAME = 3;
    private static final int HANDLER_MSG_BBS = 4;
    private static final int HANDLER_MSG_ONLIENCHECK = 5;
    /**
     * The handler is static, so every instance shares it, and each call to onCreate replaces it.
     */
    private static Handler handler;

    private void addCoinMsg(int type) {
		Message msg = new Message();
		msg.what = HANDLER_MSG_ADDCOIN;
		msg.arg1 = type;
		handler.sendMessage(msg);
	}
    
    private void exitMsg() {
    	Message msg = new Message();
    	msg.what = HANDLER_MSG_EXIT;
    	handler.sendMessage(msg);
    }
    
    private void moreGameMsg() {
    	Message msg = new Message();
    	msg.what = HANDLER_MSG_MOREGAME;
    	handler.sendMessage(msg);
    }
    
    private void bbsMsg() {
    	Message msg = new Message();
    	msg.what = HANDLER_MSG_BBS;
    	handler.sendMessage(msg);
    }
    
    private void onlineCheckMsg() {
    	Message msg = new Message();
    	msg.what = HANDLER_MSG_ONLIENCHECK;
    	handler.sendMessage(msg);
    }
    
    public static String getProvidersID() {
    	return mProvidersID;
    }
    
    public void addCoin(int type) {
    	nativeAddCoin(type);
    }
    
    public void exitGame() {
    	// Analytics is told the process is ending before nativeExit runs.
    	UMGameAgent.onKillProcess(this);
    	nativeExit();
    }
    
    public String getStringCode(int index) {
    	return nativeGetString(index);
    }
    
    public void setType(int type) {
		mType = type;
	}
	
	public int getType() {
		return mType;
	}
	
	public void recordPurchaseEvent(int type) {
		UMGameAgent.pay(arryPrice[type-1], arryItem[type-1], 1);
		UMGameAgent.onEvent(fish.this, "pay_3kwan_xiaomi", strName[type-1]);
	}
    
    private static native void nativeAddCoin(int type);
    private static native void nativeExit();
    private static native String nativeGetString(int index);
    
    private void payIAP(final int type) {
    	// The type is stored in the field because the callback reads mType rather than type, and
    	// every non-success path resets it to -1.
    	setType(type);
		// For types 1..5 the two codes come from native indices type-1 and type+4, which cover
		// 0..4 and 5..9. For example, type 2 uses indices 1 and 6.
		BillingPlus.getInstance().doPay(fish.this, getStringCode(type-1), getStringCode(type+4), new DoPayCallback() {
			
			@Override
			public void doPaycallback(String statusCode, String payCode,
					String tradeid, String orderid, String userid,
					String loginStatusCode) {
				// The payment status is checked only when the login status is "0". Any code not
				// listed here leaves mType set and sends nothing to native code.
				if  (loginStatusCode.equals("0")) {
					//支付
					if  (statusCode.equals("0")) {
						showToast("支付成功");
						addCoin(mType);
						recordPurchaseEvent(mType);
					} else if (statusCode.equals("2")) {
						showToast("取消支付");
						addCoin(-1);
						setType(-1);
					} else if (statusCode.equals("1") || statusCode.equals("3")) {
						showToast("支付失败");
						addCoin(-1);
						setType(-1);
					}  
				} else if (loginStatusCode.equals("2")) {
					showToast("取消登录");
					addCoin(-1);
					setType(-1);
				} else if (loginStatusCode.equals("1") || loginStatusCode.equals("3")) {
					showToast("登录失败");
					addCoin(-1);
					setType(-1);
				} 
			}
		});
    }

	private void showExitAlert() {
		new AlertDialog.Builder(this).setTitle("确定要退出决战黄金鲨？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitGame();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
    
    /**
     * Posting through runOnUiThread lets this method be called from any thread, including the
     * billing callback.
     */
    private void showToast(final String str) {
    	runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
			}
		});
    }
}
