/*
 * Each read is built from readUShort, which joins two bytes high byte first.
 */
package RalriTia;

//
// Big-endian reads from font data
//
final class ByteUtil
{
    private ByteUtil() {}

    static int readShort(byte[] data, int pos)
    {
        // Casting to short sign-extends, so bytes FF FE give -2.
        return (short)readUShort(data, pos);
    }

    static int readUShort(byte[] data, int pos)
    {
        return ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
    }

    static int readInt(byte[] data, int pos)
    {
        return (readUShort(data, pos) << 16) | readUShort(data, pos + 2);
    }
}
