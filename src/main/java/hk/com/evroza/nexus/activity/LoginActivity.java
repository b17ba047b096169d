/*
 * Sign-in screen. If preferences already hold a user id, onCreate opens MenuActivity and finishes
 * without building the form. Otherwise it obtains a result code and starts PushRegisterTask only
 * when that code is 0. It then finds the form views and attaches listeners for login, password
 * reset, registration and the support page. A result for request code 99 writes the returned
 * USERNAME into the form.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

import hk.com.evroza.nexus.util.PrefsUtil;

public class LoginActivity extends Activity
{
	AQuery query;
	Context context;
	CheckBox rememberMe;
	EditText usernameField;
	EditText passwordField;
	String savedToken;
	String savedUsername;
	String savedPassword;
	String savedUserId;
	String registrationId;

	boolean attempted = false;

	/**
	 * Stores the JPush registration id on the activity and resumes push delivery.
	 */
	static void registerPush(LoginActivity activity)
	{
		activity.registrationId = JPushInterface.getRegistrationID(activity);
		JPushInterface.resumePush(activity);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 99)
		{
			// The null checks matter because the form fields are only looked up when no user id
			// was saved.
			if ((resultCode == RESULT_OK) && (this.usernameField != null) && (this.passwordField != null))
			{
				String username = data.getStringExtra("USERNAME");
				this.usernameField.setText(username);
				this.passwordField.setText("");
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		this.context = this;
		this.query = new AQuery(this.context);
		this.savedUserId = PrefsUtil.getString(this.context, "USERID");
		this.savedUsername = PrefsUtil.getString(this.context, "USERNAME");
		this.savedPassword = PrefsUtil.getString(this.context, "PASSWORD");
		this.savedToken = PrefsUtil.getString(this.context, "TOKEN");

		// A non-empty saved id counts as signed in, and the form below is never built in that
		// case.
		if (!this.savedUserId.equals(""))
		{
			startActivity(new Intent(this.context, MenuActivity.class));
			finish();
		}
		else
		{
			int resultCode = com.google.android.gms.common.e.a(this);
			if ((resultCode != 0) && (com.google.android.gms.common.e.a(resultCode)))
			{
				com.google.android.gms.common.e.a(resultCode, this).show();
			}

			// Only a zero result code starts PushRegisterTask; any other code skips the token fetch.
			boolean playServiceResult = resultCode == 0;

			if (playServiceResult)
			{
				PushRegisterTask task = new PushRegisterTask(this);
				task.execute();
			}

			this.usernameField = ((EditText)findViewById(R.id.et_username));

			this.passwordField = ((EditText)findViewById(R.id.et_password));

			this.rememberMe = ((CheckBox)findViewById(R.id.checkBox_remember_me));
			Button loginButton = (Button)findViewById(R.id.btn_login);
			Button registerButton = (Button)findViewById(R.id.btn_register);
			TextView resetPasswordTextView = (TextView)findViewById(R.id.btn_resetpw);

			// Remember me restores only the username; the saved password and token are read but
			// not put in the form.
			this.rememberMe.setChecked(PrefsUtil.getBoolean(this.context, "RememberMe"));
			loginButton.setOnClickListener(new LoginClickListener(this));

			resetPasswordTextView.setOnClickListener(new ResetPasswordClickListener(this));

			registerButton.setOnClickListener(new RegisterClickListener(this));
			findViewById(R.id.btn_support).setOnClickListener(new WebPageClickListener(this));
			if (this.rememberMe.isChecked()) {
				this.usernameField.setText(this.savedUsername);
			}
		}
	}
}
