package io.talrivo.InterfaceUtil;

/**
 * Query templates. QueryFactory fills insert and delete with String.format, passing values that
 * are already quoted and escaped.
 */
public interface SqlQueries
{
    String retrieving();

    String insert();

    String delete();
}
