// Stand-in for the Flutter engine's StandardMessageCodec: the stand-in engine passes creation
// arguments as they are, so the codec only names itself.
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
