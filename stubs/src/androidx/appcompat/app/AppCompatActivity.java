// Stand-in for androidx.appcompat's androidx.appcompat.app.AppCompatActivity (NshcKeypadActivity extends it). The served
// appcompat 1.0.0 AAR's resources clash with the support library 25.3.1 the build uses (same attributes, other formats),
// so this hands on to the support library's AppCompatActivity.
package androidx.appcompat.app;

public class AppCompatActivity extends android.support.v7.app.AppCompatActivity {
}
