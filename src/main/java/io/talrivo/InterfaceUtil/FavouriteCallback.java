/*
 * One no-argument notification method, updateFavourite, for listeners to implement.
 */
package io.talrivo.InterfaceUtil;

public interface FavouriteCallback
{
    void updateFavourite();
}
