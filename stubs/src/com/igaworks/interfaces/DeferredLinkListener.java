// Stand-in for IGAWorks' com.igaworks.interfaces.DeferredLinkListener.
package com.igaworks.interfaces;

public interface DeferredLinkListener {
    void onReceiveDeeplink(String deeplink);
}
