/*
 * Passed with each RequestObject through Management to ConnectionBuilder.
 */
package io.talrivo.InterfaceUtil;

public interface InternetCallback
{
    void onInternetFailure();
}
