/*
 * Single-method callback: implementers receive an ErrorConfig through showError and present it.
 */
package app.liveness2;

/**
 * ErrorDisplay 表示用コンポーネント用インターフェース
 */
public interface ErrorDisplay {
	void showError(ErrorConfig config);
}
