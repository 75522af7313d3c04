/*
 * A PatternMessage subclass whose localize formats with no time zone.
 */
package app.text;

import java.util.Locale;

public class LocalizedMessage extends PatternMessage {
    public LocalizedMessage(String baseName, String key) {
        super(baseName, key);
    }

    public LocalizedMessage(String baseName, String key, String pattern) {
        super(baseName, key, pattern);
    }

    public LocalizedMessage(String baseName, String key, String pattern, Object[] arguments) {
        super(baseName, key, pattern, arguments);
    }

    @Override
    public String localize(Locale locale) {
        // Passes null for both the first argument and the zone, where ZonedLocalizedMessage passes
        // "text" and the default zone.
        return format(null, locale, null);
    }
}
