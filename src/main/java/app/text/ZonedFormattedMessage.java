/*
 * Sits between ZonedLocalizedMessage and FormattedMessage. It defines only constructors that
 * forward unchanged, so localize behaves exactly as in ZonedLocalizedMessage.
 */
package app.text;

/**
 * ZonedFormattedMessage クラス定義
 * ロケール、パターン、メッセージ引数からテキストを生成します。
 * デフォルトのタイムゾーンでフォーマットされます。
 */
public class ZonedFormattedMessage extends ZonedLocalizedMessage {

    public ZonedFormattedMessage(String baseName, String key) {
        super(baseName, key);
    }

    public ZonedFormattedMessage(String baseName, String key, String pattern) {
        super(baseName, key, pattern);
    }

    public ZonedFormattedMessage(String baseName, String key, String pattern, Object[] arguments) {
        super(baseName, key, pattern, arguments);
    }

    /**
     * Takes arguments without a pattern, matching the superclass constructor of the same shape.
     */
    public ZonedFormattedMessage(String baseName, String key, Object[] arguments) {
        super(baseName, key, arguments);
    }
}
