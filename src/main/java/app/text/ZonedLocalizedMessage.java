/*
 * Overrides localize so every formatting call passes a fixed "text" first argument and a time
 * zone. All four constructors forward to PatternMessage.
 */
package app.text;

import java.util.Locale;
import java.util.TimeZone;

public class ZonedLocalizedMessage extends PatternMessage {
    public ZonedLocalizedMessage(String baseName, String key) {
        super(baseName, key);
    }

    public ZonedLocalizedMessage(String baseName, String key, String pattern) {
        super(baseName, key, pattern);
    }

    public ZonedLocalizedMessage(String baseName, String key, String pattern, Object[] arguments) {
        super(baseName, key, pattern, arguments);
    }

    public ZonedLocalizedMessage(String baseName, String key, Object[] arguments) {
        super(baseName, key, arguments);
    }

    @Override
    public String localize(Locale locale) {
        // The default zone is read on each call, so changing the JVM default affects later results
        // from the same object.
        return format("text", locale, TimeZone.getDefault());
    }
}
