/*
 * Shows the sign-up form with email, password and confirm-password fields. Submitting and going
 * back are handled by listener classes that get this activity, so the fields are left
 * package-visible for them to read.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bayithomeautomation.bayitSense.R;

public class RegistrationActivity extends Activity {

    Context context;
    AQuery aq;
    EditText accountEdit, pwdEdit, confirmPwdEdit;
    private Button registerButton;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_registration);

        context = this;
        aq = new AQuery(context);

        //建立區塊按鈕
        accountEdit = (EditText) findViewById(R.id.regist_edit_account); //帳號
        //設定格式為郵件格式
        accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        pwdEdit = (EditText) findViewById(R.id.regist_edit_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.regist_edit_comfirm_pwd);
        registerButton = (Button) findViewById(R.id.regist_btn_regist);
        // The submit listener gets this activity and works on its edit fields.
        registerButton.setOnClickListener(new RegistrationSubmitListener(this));
        backButton = (ImageView) findViewById(R.id.registration_back);
        backButton.setOnClickListener(new RegistrationCloseListener(this));

        // The account and password fields start empty.
        accountEdit.setText("");
        pwdEdit.setText("");


    }
}
