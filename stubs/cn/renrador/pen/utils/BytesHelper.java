// Replacement for the pen SDK's byte helper (not served): the project only constructs it.
package cn.renrador.pen.utils;

public class BytesHelper {
    public BytesHelper() {
    }
}
