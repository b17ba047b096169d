/*
 * Shows a form where a user enters an email to reset the password. The reset and back buttons are
 * handled by listener objects, which are created as fields when the activity is constructed,
 * before onCreate binds them.
 */
package hk.com.evroza.nexus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bayithomeautomation.bayitSense.R;

public class ResetPasswordActivity extends Activity {

    EditText emailEdit;
    ImageView backButton;
    private Button resetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        /** INITIALIZE/BIND Component UI Object **/
        emailEdit = (EditText)findViewById(R.id.tfResetEmail);
        resetButton = (Button)findViewById(R.id.resetBtn);
        backButton = (ImageView)findViewById(R.id.resetBackBtn);

        /** REGISTER LISTENER FUNCTION **/
        resetButton.setOnClickListener(resetListener);
        backButton.setOnClickListener(backListener);

    }

    /**
     * Created during construction, before onCreate runs, so the listener already exists when it is
     * bound to backButton.
     */
    private View.OnClickListener backListener = new ResetPasswordCloseListener(this);

    /**
     * The submit listener gets this activity, so it can read emailEdit.
     */
    private View.OnClickListener resetListener = new ResetPasswordSubmitListener(this);

}
