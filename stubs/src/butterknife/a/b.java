// Stand-in for butterknife.a.b, an obfuscated name of ButterKnife's butterknife.internal.Utils (8.5 API):
// a = findRequiredView, b = findRequiredViewAsType.
package butterknife.a;

import android.view.View;

import butterknife.internal.Utils;

public final class b {
  private b() {
  }

  public static View a(View source, int id, String who) {
    return Utils.findRequiredView(source, id, who);
  }

  public static <T> T b(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }
}
