/*
 * Shows a text-entry dialog over the Unity activity and hands the typed text back to the Unity
 * scene. OnShow rebuilds the dialog on the UI thread and fills it with starting text. Confirm
 * sends the text to the GameManager object's OnInputResult method. Cancel, or the soft keyboard
 * closing after it has opened, dismisses the dialog without sending anything. The dialog callbacks
 * share mDialog, et and isCanHide.
 */
package com.example.androidnative;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class androidnativepopup extends UnityPlayerActivity {
	private Dialog mDialog						= null;
	private String inputStrData					= "";
	private EditText et							= null;
	private Button confirmbtn					= null;
	private Button canelbtn						= null;
	View activityRootView						= null;
	
	private boolean isCanHide = false;
	
	public static void HideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()){
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
	
	public void InitSdk(){
		return;
	}
	
	private void DoInitDialg(){
		mDialog = new Dialog(UnityPlayer.currentActivity, R.style.ime_dialog);
		mDialog.setContentView(R.layout.activity_imepopup);
		mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		et = mDialog.findViewById(R.id.inputtext);
    // NO_EXTRACT_UI stops the keyboard from opening its full-screen edit box in landscape, so the
    // user keeps typing into this dialog's own field.
    et.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NONE);
		confirmbtn = mDialog.findViewById(R.id.confirmbtn);
		canelbtn = mDialog.findViewById(R.id.canelbtn);
		confirmbtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				inputStrData = et.getText().toString();
				// Only confirm reports a result to Unity; the other ways of closing the dialog
				// send no message.
				UnityPlayer.UnitySendMessage("GameManager", "OnInputResult", inputStrData);
				if(mDialog != null){
					HideKeyboard(et);
					mDialog.dismiss();
					// Nulling the field lets OnShow and onDestroy tell that no dialog is open.
					mDialog = null;
				}
			}
		});

		canelbtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				inputStrData = "";
				if(mDialog != null){
					HideKeyboard(et);
					mDialog.dismiss();
					mDialog = null;
				}
				
			}
			
		});

		activityRootView = mDialog.findViewById(R.id.layout_et); 
		if(activityRootView != null){
			activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 

	            @Override 
	            public void onGlobalLayout() { 
	                //r will be populated with the coordinates of your view that area still visible. 
	                Rect r = new Rect(); 
	                activityRootView.getWindowVisibleDisplayFrame(r); 
	                // Root height minus the visible bottom is the height the keyboard covers; for
	                // example, 1920 - 1100 = 820, which is above 200 and counts as an open
	                // keyboard.
	                int heightDiff = activityRootView.getRootView().getHeight() - r.bottom;
	                if (heightDiff > 200) { // if more than 200 pixels, its probably a keyboard...
	                	isCanHide = true;
	                }else
	                {	
	                	// keyboard was shown and is now hidden: close the dialog
	                	if(isCanHide){
	                		// The flag is set only after the keyboard has been seen open, so an
	                		// early layout pass without a keyboard does not close the dialog.
	                		isCanHide = false;
		                	mDialog.dismiss();
							mDialog = null;
	                	}
						
	                }
	             } 
	       });
			
		}
		
	}

	public void OnShow(String strInitData){
		inputStrData = strInitData;
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				// Closing any earlier dialog first stops repeated calls from stacking several
				// dialogs.
				if(mDialog != null){
					mDialog.dismiss();
					mDialog = null;
				}
				DoInitDialg();
				if(mDialog != null){
					// Clearing the flag stops a value left over from the previous dialog from
					// closing this one on its first layout.
					isCanHide = false;
					mDialog.show();
					if(et != null){
						et.setText(inputStrData);
						// Places the cursor after the starting text.
						et.setSelection(et.getText().toString().length());
					}
				}
			}
		});
	}
  @Override
  public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		
    }
  @Override
  	protected void onDestroy() {
  		super.onDestroy();
		if(mDialog != null){
			mDialog.dismiss();
		}
		mDialog = null;
  	}
  
  	@Override
  	protected void onStart() {
  		super.onStart();
  	}
}
