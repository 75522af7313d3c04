/*
 * Adds no behaviour of its own. Each constructor forwards its arguments unchanged, and localize is
 * inherited from ZonedLocalizedMessage, so it formats with "text" and the default time zone.
 */
package app.text;

/**
 * FormattedMessage クラス定義
 * ロケール、パターン、メッセージ引数からテキストを生成します。
 */
public class FormattedMessage extends ZonedFormattedMessage {

    public FormattedMessage(String baseName, String key) {
        super(baseName, key);
    }

    public FormattedMessage(String baseName, String key, String pattern) {
        super(baseName, key, pattern);
    }

    public FormattedMessage(String baseName, String key, String pattern, Object[] arguments) {
        super(baseName, key, pattern, arguments);
    }

    public FormattedMessage(String baseName, String key, Object[] arguments) {
        super(baseName, key, arguments);
    }

}
