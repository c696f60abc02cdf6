/*
 * Login screen with phone and code fields, wired to helper listeners that read its package-private
 * fields. PhoneWatcher turns the get-code button on and off, GetCodeClickListener requests a code,
 * and SubmitClickListener starts the login.
 */
package com.mirito.tocc.ui.member;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mirito.tocc.R;
import com.mirito.tocc.ui.BaseActivity;

public class LoginActivity extends BaseActivity {

	EditText phoneInput;
	
	EditText codeInput;
	
	Button getCodeButton;
	
	Button submitButton;
	
	/**
	 * The enabled flag and the text color always change together, so the button's look matches
	 * whether it can be tapped.
	 */
	void updateCodeButton(boolean enabled) {
		if (enabled) {
			getCodeButton.setEnabled(true);
			getCodeButton.setTextColor(getResources().getColor(R.color.blue));
		} else {
			getCodeButton.setEnabled(false);
			getCodeButton.setTextColor(getResources().getColor(R.color.btn_white_disable));	
		}
	}
	
	private void initViews() {
		phoneInput = (EditText)findViewById(R.id.login_username);
		codeInput = (EditText)findViewById(R.id.login_password);
		getCodeButton = (Button)findViewById(R.id.login_get_code);
		submitButton = (Button)findViewById(R.id.login_submit);
		
		// Starts disabled until PhoneWatcher sees an 11-character number.
		updateCodeButton(false);
		
		phoneInput.addTextChangedListener(new PhoneWatcher(this));
		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_login);
		setTitle(R.string.member_login);
		getBackButton().setVisibility(View.INVISIBLE);
		
		// initViews must follow setContentView, since findViewById needs the inflated layout.
		initViews();
	}

}
