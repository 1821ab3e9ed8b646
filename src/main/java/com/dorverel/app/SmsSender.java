/*
 * Shows a confirmation dialog, sends a text message through the platform SmsManager and reports
 * the send result through a SmsCompletedEvent callback. All state is static: init stores the
 * Activity and callback and registers a receiver for this class's own sent-status action, send
 * shows a spinner and sends with a PendingIntent carrying that action, and the receiver closes the
 * spinner and forwards the result code. init has to run first, because send and askToSend build
 * dialogs from the stored Activity, and destroy unregisters the receiver.
 */
package com.dorverel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

public class SmsSender {
    private static Activity curActivity;
    private static SmsCompletedEvent event;
    private static ProgressDialog sendingDialog;
    private static BroadcastReceiver mReceiver01;
    /**
     * Custom broadcast action shared by the IntentFilter in init and the Intent in send; both
     * sides must use this exact string or the receiver never fires.
     */
    private static final String SMS_SEND_ACTIOIN = "JY_SMS_SEND_ACTIOIN";
    private static boolean s_toSend;
    
    public static void init(Activity activity, SmsCompletedEvent aEvent){
    	curActivity = activity;
    	event = aEvent;
    	 IntentFilter mFilter01;
    	 
      mFilter01 = new IntentFilter(SMS_SEND_ACTIOIN);
      mReceiver01 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context _context, Intent _intent) {
        	sendingDialog.cancel();
        	// getResultCode is the code the platform set when it fired the sent PendingIntent,
        	// passed on unchanged.
        	event.smsSendCompleted(getResultCode());
        }
      };
      curActivity.registerReceiver(mReceiver01, mFilter01);
    }
    
    public static void destroy(){
    	// Guarded so destroy before init does nothing; mReceiver01 is not cleared afterwards, so
    	// call it once per init.
    	if(curActivity != null && mReceiver01 != null)
    		curActivity.unregisterReceiver(mReceiver01);
    }
    
    public static void send(String phoneNumber, String content){

        sendingDialog = new ProgressDialog(curActivity);
        sendingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        sendingDialog.setMessage("短信发送中，请稍侯...");
        sendingDialog.show();
        
        SmsManager smsManager = SmsManager.getDefault();
        // Request code 0 with no flags, so every send uses an equivalent PendingIntent for the
        // same action.
        PendingIntent sentIntent = PendingIntent.getBroadcast(curActivity, 0, new Intent(SMS_SEND_ACTIOIN), 0);
        smsManager.sendTextMessage(phoneNumber, null, content, sentIntent, null);
    }

    //询问是否要发送短信
    public static boolean askToSend(final String phoneNumber, final String content, String hintMessage, String title){
        AlertDialog.Builder builder = new AlertDialog.Builder(curActivity);
        s_toSend = true;

        builder.setTitle(title);
        builder.setMessage(hintMessage);
        
        builder.setPositiveButton("确定", new DialogInterface. OnClickListener() {
            public void onClick(DialogInterface dialog, int which) { 
                send(phoneNumber, content);
            }
        }).setNegativeButton("取消", new DialogInterface. OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// Declining runs zPayPoint.ProcessPay and clears s_toSend; no message is sent on
            	// this path.
            	zPayPoint.ProcessPay();
            	s_toSend = false;
            }
        });

        builder.setCancelable(false);
        builder.show();
        return s_toSend;
    }
}
