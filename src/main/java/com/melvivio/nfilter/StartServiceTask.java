/*
 * Runnable that starts the policy's service only when it reports the service is not running. The
 * intent carries an integer extra of 2, and a toast is shown afterwards.
 */
package com.melvivio.nfilter;

import android.content.Intent;
import android.widget.Toast;

import com.melvivio.nfilter.command.view.NFilterTO;

public class StartServiceTask implements Runnable
{
  public final SecurityPolicy serviceHost;
  
  public StartServiceTask(SecurityPolicy securityPolicy)
  {
    this.serviceHost = securityPolicy;
  }
  
  @Override
  public void run()
  {
    if (!this.serviceHost.isServiceRunning())
    {
      Intent intent = new Intent(SecureKeypadController.decodeString(""));
      intent.putExtra(NFilterTO.xorDecode(""), 2);
      SecurityPolicy.contextOf(this.serviceHost).startService(intent);
      // A duration of 0 is Toast.LENGTH_SHORT.
      Toast.makeText(SecurityPolicy.contextOf(this.serviceHost), SecureKeypadController.decodeString(""), 0).show();
    }
  }
}
