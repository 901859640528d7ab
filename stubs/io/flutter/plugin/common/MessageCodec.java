// Stand-in for Flutter's MessageCodec: no byte encoding, so it only names the type.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
