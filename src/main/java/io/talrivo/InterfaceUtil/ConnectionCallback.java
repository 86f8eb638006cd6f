/*
 * Carried by RequestObject into ConnectionBuilder: success takes a response object, error takes a
 * text.
 */
package io.talrivo.InterfaceUtil;

public interface ConnectionCallback
{
    void onSuccess(Object response);

    void onError(String error);
}
