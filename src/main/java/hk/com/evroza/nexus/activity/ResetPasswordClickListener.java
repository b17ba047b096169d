/*
 * Opens the password reset screen from the login screen, passing no flags or extras, so the login
 * screen stays underneath.
 */
package hk.com.evroza.nexus.activity;

import android.content.Intent;
import android.view.View;

final class ResetPasswordClickListener
  implements View.OnClickListener
{
  ResetPasswordClickListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  final LoginActivity activity;

  public final void onClick(View paramView)
  {
    Intent intent1 = new Intent(this.activity.context, ResetPasswordActivity.class);
    this.activity.startActivity(intent1);
  }
}
