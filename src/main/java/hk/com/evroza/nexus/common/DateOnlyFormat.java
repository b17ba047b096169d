/*
 * Gives each thread its own "yyyy-MM-dd" SimpleDateFormat, since one instance is not thread-safe.
 */
package hk.com.evroza.nexus.common;

import java.text.SimpleDateFormat;

final class DateOnlyFormat extends ThreadLocal
{
    @Override
    protected final Object initialValue()
    {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
