package app.text;

import java.text.DateFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
 * A message formatted from its pattern and arguments for a locale. Without a given pattern, the
 * pattern is read from the resource bundle baseName under key, or key.entry when an entry is named.
 */
public abstract class PatternMessage {
    private final String baseName;
    private final String key;
    private final String pattern;
    private final Object[] arguments;

    public PatternMessage(String baseName, String key) {
        this(baseName, key, null, new Object[0]);
    }

    public PatternMessage(String baseName, String key, String pattern) {
        this(baseName, key, pattern, new Object[0]);
    }

    public PatternMessage(String baseName, String key, Object[] arguments) {
        this(baseName, key, null, arguments);
    }

    public PatternMessage(String baseName, String key, String pattern, Object[] arguments) {
        this.baseName = baseName;
        this.key = key;
        this.pattern = pattern;
        this.arguments = arguments;
    }

    public abstract String localize(Locale locale);

    /**
     * Date and time arguments are shown in the given zone, or in the default zone when it is null.
     */
    protected String format(String entry, Locale locale, TimeZone zone) {
        // A given pattern wins over the bundle; a missing bundle or key makes getBundle or
        // getString throw MissingResourceException.
        String text = pattern != null ? pattern
                : ResourceBundle.getBundle(baseName, locale).getString(entry == null ? key : key + "." + entry);
        // Parsing with the locale makes number and date subformats follow its conventions.
        MessageFormat format = new MessageFormat(text, locale);
        for (Format each : format.getFormats()) {
            // Only date and time subformats take the zone: {0,time} moves to it, {0,number} is
            // left alone.
            if (zone != null && each instanceof DateFormat) ((DateFormat) each).setTimeZone(zone);
        }
        // A placeholder past the end of arguments stays as {n} in the text.
        return format.format(arguments);
    }
}
