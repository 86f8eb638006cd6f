package io.talrivo.ObjectUtil;

/**
 * Marker row: the list shows a loading item where this object sits.
 */
public class ProgressObject
{
}
